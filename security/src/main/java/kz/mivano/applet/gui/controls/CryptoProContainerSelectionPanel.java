/*
 * Selection dialog backed by CryptoProKeyStore, where each store is a container name and the
 * aliases come from loading that container; the file button is hidden.
 */
package kz.mivano.applet.gui.controls;

import kz.mivano.applet.utils.Localization;
import kz.mivano.jce.provider.CryptoParameters;
import kz.mivano.jce.provider.cryptopro.CryptoProKeyStore;

public class CryptoProContainerSelectionPanel extends ContainerSelectionDialog {

    public CryptoProContainerSelectionPanel(){
        super();
        setTitle(Localization.getInstance().getString("container.panel.caption.cryptopro"));
        setModal(true);
        setFileButtonVisible(false);
        setAliasLabelText(Localization.getInstance().getString("container.panel.alias.label.cryptopro"));
        setStoreLabelText(Localization.getInstance().getString("container.panel.store.label.cryptopro"));
    }

    @Override
    public String[] getStoreList() {
        // Called from the base constructor, before the title and labels in this class's
        // constructor are set.
        return new CryptoProKeyStore().getContainers();
    }

    @Override
    public String[] getAliasList(String store) {
        try {
            CryptoParameters params = new CryptoParameters();
            params.setContainer(store);
            CryptoProKeyStore ks = new CryptoProKeyStore();
            // Loading uses only the container name; any failure is printed and yields an empty
            // alias list, which keeps the choose button disabled.
            ks.load(params);
            return ks.getAliases();
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }
}
