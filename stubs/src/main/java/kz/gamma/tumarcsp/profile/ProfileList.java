/*
 * Stand-in for the Tumar CSP's profile list. A profile is a PKCS#12 file NAME.p12 in the profiles
 * folder: the system property "tumar.profiles", by default tests/profiles of the working directory.
 */
package kz.gamma.tumarcsp.profile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileList {
    private static final String EXTENSION = ".p12";

    public static File getProfileFile(String profile) {
        return new File(getFolder(), profile + EXTENSION);
    }

    private static File getFolder() {
        return new File(System.getProperty("tumar.profiles", "tests/profiles"));
    }

    /** The names of the profiles in the folder (all of them are available to the stand-in). */
    public List getProfiles(boolean available) {
        List<String> profiles = new ArrayList<>();
        String[] files = getFolder().list();
        if (files != null) {
            Arrays.sort(files);
            for (String file : files) {
                if (file.endsWith(EXTENSION)) {
                    profiles.add(file.substring(0, file.length() - EXTENSION.length()));
                }
            }
        }
        return profiles;
    }
}
