/*
 * Selection dialog backed by TumarKeyStore, where each store is a profile name and the file button
 * is hidden. Loading a profile's aliases may first ask for its password through
 * ProfilePasswordDialog.
 */
package kz.mivano.applet.gui.controls;

import kz.mivano.applet.utils.Localization;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.tumar.TumarKeyStore;

public class TumarContainerSelectionPanel extends ContainerSelectionDialog {

    public TumarContainerSelectionPanel(){
        super();
        setTitle(Localization.getInstance().getString("container.panel.caption.tumar"));
        setModal(true);
        setFileButtonVisible(false);
        setAliasLabelText(Localization.getInstance().getString("container.panel.alias.label.tumar"));
        setStoreLabelText(Localization.getInstance().getString("container.panel.store.label.tumar"));
    }


    @Override
    public String[] getStoreList() {
        try {
            return new TumarKeyStore().getContainers();
        } catch (Exception ex) {
            ex.printStackTrace();
            return new String[0];
        }
    }

    @Override
    public String[] getAliasList(String store) {
        CryptoParameters params = new CryptoParameters();
        params.setProfile(store);
        // Prompts only when the profile needs a password; the modal dialog blocks here on the
        // event thread until it closes.
        if (TumarKeyStore.isPasswordNeeded(store)) {
            ProfilePasswordDialog passDialog = new ProfilePasswordDialog(store);
            passDialog.showDialog();

            // After a cancel no PIN is set, and the load below runs without one.
            if (!passDialog.getIsCancelled()) {
                params.setDefaultPIN(passDialog.getPassword());
            }
        }

        try {
            TumarKeyStore ks = new TumarKeyStore();
            ks.load(params);
            return ks.getAliases();
        } catch (Exception e) {
            // Failures are printed and give an empty list, leaving the choose button disabled.
            e.printStackTrace();
            return new String[0];
        }
    }
}
