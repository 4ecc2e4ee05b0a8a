package kz.mivano.applet.gui.controls;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * A convenience implementation of FileFilter that filters out
 * all files except for those type extensions that it knows about.
 *
 */
public class CertificateFileFilter extends FileFilter {

    /**
     * Entries are stored lower-cased, so matching against the lower-cased file extension ignores
     * case.
     */
    private List<String> allowedExtensions = null;
    private String description = "";
    private boolean allowEmptyExtensions;

    public CertificateFileFilter() {
        allowedExtensions = new ArrayList<String>();
    }

    @Override
    public boolean accept(final File f) {
        if (f != null) {
            // Directories always pass, so the chooser can still navigate into folders.
            if (f.isDirectory()) {
                return true;
            }
            String extension = getExtension(f);
            // In this mode the extension list is ignored; only files with no extension are
            // accepted.
            if (allowEmptyExtensions) {
                if (extension.isEmpty()) {
                    return true;
                }
            } else {
                if (!extension.isEmpty()) {
                    if (allowedExtensions.contains(getExtension(f))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Return the extension portion of the file's name
     */
    private static String getExtension(final File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            // A leading dot (".cer") or a trailing dot ("key.") yields no extension; "Key.P12"
            // gives "p12".
            if (i > 0 && i < filename.length() - 1) {
                return filename.substring(i + 1).toLowerCase();
            }
        }
        return "";
    }

    /**
     * Adds a file type "dot" extension to filter against.
     * <p>
     * For example: the following code will create a filter that filters
     * out all files except those that end in ".jpg" and ".tif":
     * <pre><code>
     *   CertificateFileFilter filter = new CertificateFileFilter();
     *   filter.addExtension("jpg");
     *   filter.addExtension("tif");
     * </code></pre>
     */
    public CertificateFileFilter addExtension(final String extension) {
        allowedExtensions.add(extension.toLowerCase());
        // Clearing the description forces getDescription to rebuild it, discarding any text set
        // earlier.
        description = "";
        return this;
    }

    /**
     * Clears the extension list and makes the filter accept only files
     * without an extension (directories are still accepted).
     * <p>
     * Adds "*" to the extension list, so it shows up in the description.
     *
     * @see #addExtension(String)
     */
    public CertificateFileFilter allowEmptyExtensions() {
        allowedExtensions.clear();
        // The "*" entry only feeds the description; accept never checks it in this mode.
        addExtension("*");
        allowEmptyExtensions = true;
        return this;
    }

    /**
     * Returns the human readable description of this filter. If the description
     * is empty, this will create a description based on the extensions
     * listed in the filter.
     * <p>
     * For example: if the filter had an extension of "jar" added it to it, the
     * description would be " (*.jar)". If you added the extensions "asm" and
     * "java" to the filter the description would be " (*.asm, *.java)".
     *
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    @Override
    public String getDescription() {
        // The generated text is cached in the field, so it is built once until addExtension resets
        // it. With "cer" and "p12" it reads " (*.cer, *.p12)".
        if (!description.isEmpty()) {
            return description;
        }
        if (description.isEmpty()) {
            description += " (";
            for (int i = 0; i < allowedExtensions.size(); i++) {
                if (i > 0) {
                    description += ", ";
                }
                description += "*." + allowedExtensions.get(i);
            }
            description += ")";
        }
        return description;
    }

    /**
     * Sets the human readable description of this filter. For example:
     * filter.setDescription("Gif and JPG Images");
     */
    public CertificateFileFilter setDescription(final String descr) {
        this.description = descr;
        return this;
    }
}
