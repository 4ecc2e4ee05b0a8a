/*
 * Modal dialog where the user picks a key store and an alias inside it, or a key file from disk.
 * Subclasses supply the data by overriding getStoreList and getAliasList. The constructor fills
 * the store combo, choosing a store loads its aliases, and choosing an alias enables the choose
 * button. Each button records its outcome in fields, notifies the optional
 * ContainerSelectionDialogListener and hides the dialog, which ends the blocking showDialog call
 * so the caller can read the getters. Closing the window takes the same path as Cancel.
 */
package kz.mivano.applet.gui.controls;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import kz.mivano.applet.utils.AppletUtils;
import kz.mivano.jce.consts.StorageType;

public class ContainerSelectionDialog extends JDialog {

    /**
     * Store and alias chosen in the combos; both become empty strings on cancel.
     */
    private String storage;
    private String alias;
    /**
     * Directory and file name of a key file picked through the file chooser; the choose and cancel
     * buttons do not touch them.
     */
    private String keystorePath;
    private String defaultKeyUID;
    /**
     * Tells which button produced the result; it keeps the int default of 0 until a choice is
     * made, and cancel leaves it unchanged.
     */
    private int storeType;
    /**
     * Событие при выборе хранилища и алиаса.
     */
    protected ContainerSelectionDialogListener listener;

    /**
     * Конструктор ContainerSelectionDialog.
     */
    public ContainerSelectionDialog() {
        // Modal with the parent from AppletUtils, so setVisible(true) in showDialog blocks until
        // one of the handlers hides the dialog.
        super(AppletUtils.getParent(), true);
        initComponents();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Routes the title-bar close through the cancel handler so the listener receives
        // onDialogCancelled instead of no callback.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                cancelButtonActionPerformed(null);
            }
        });

        // Calls the overridable getStoreList before any subclass constructor body has run, so
        // overrides must not depend on fields the subclass sets there.
        fillStoreList();
        // Nothing is selected yet, so no result can be confirmed until an alias is picked.
        chooseButton.setEnabled(false);
    }

    private void comboStoresItemStateChanged(final ItemEvent e) {
        // JComboBox fires DESELECTED for the old item and SELECTED for the new one; reacting only
        // to SELECTED loads the alias list once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (comboStores.getSelectedIndex() != -1) {
                fillAliasesList();
            }
        }
    }

    private void comboAliasesItemStateChanged(final ItemEvent e) {
        // Also runs for the events fired while fillAliasesList clears and refills the combo, which
        // keeps the button disabled until the user picks an alias again.
        chooseButton.setEnabled(comboAliases.getSelectedItem() != null
                && comboStores.getSelectedItem() != null);
    }

    private void chooseButtonActionPerformed(final ActionEvent e) {
        this.alias = (String) comboAliases.getSelectedItem();
        this.storage = (String) comboStores.getSelectedItem();
        this.storeType = StorageType.STORE_INTERNAL_CONTAINER;

        // The listener runs while the dialog is still visible, but the result fields are already
        // set, so it can read the getters.
        if (listener != null) {
            listener.onDialogClosed();
        }
        // Hides rather than disposes, which releases the modal showDialog call while keeping the
        // dialog and its fields readable.
        setVisible(false);
    }

    private void fromFileButtonActionPerformed(final ActionEvent e) {
        CertificateFileChooser fileChooser = new CertificateFileChooser();
        try {
            int status = fileChooser.showOpenDialog(this);
            if (status == CertificateFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                // A file that does not exist leaves the dialog open with no field changed.
                if (selectedFile.exists()) {
                    // Splits the selection: a file /keys/user.p12 gives keystorePath /keys and
                    // defaultKeyUID user.p12.
                    this.keystorePath = selectedFile.getParentFile().getPath();
                    this.defaultKeyUID = selectedFile.getName();
                    this.storeType = StorageType.STORE_P12_FILE;
                    if (listener != null) {
                        listener.onDialogClosed();
                    }
                    setVisible(false);
                }
            }
        } catch (Exception ex) {
            // Any failure is only printed; the dialog stays open and no result is recorded.
            ex.printStackTrace();
        }
    }

    private void cancelButtonActionPerformed(final ActionEvent e) {
        // Only store and alias are reset; storeType, keystorePath and defaultKeyUID keep any
        // earlier values.
        this.alias = "";
        this.storage = "";
        if (listener != null) {
            listener.onDialogCancelled();
        }
        setVisible(false);
    }

    private void fillAliasesList() {
        // Clearing fires alias item events, which run comboAliasesItemStateChanged and disable the
        // choose button.
        comboAliases.removeAllItems();
        String storeName = (String) comboStores.getSelectedItem();
        // The subclass lookup runs on the event thread and may open its own modal dialog here, as
        // the Tumar profile password prompt does.
        String[] aliases = getAliasList(storeName);

        for (int i = 0; i < aliases.length; i++) {
            comboAliases.addItem(aliases[i]);
        }
        // Adding to an empty combo selects its first item; this undoes that so the user must
        // choose an alias explicitly.
        comboAliases.setSelectedIndex(-1);
    }

    protected void fillStoreList() {
        comboStores.removeAllItems();
        String[] stores = getStoreList();
        for (int i = 0; i < stores.length; i++) {
            comboStores.addItem(stores[i]);
        }
        // Undoes the automatic selection of the first added store; because the item listener is
        // attached only afterwards, no aliases load until the user picks a store.
        comboStores.setSelectedIndex(-1);
        comboStores.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                comboStoresItemStateChanged(e);
            }
        });

    }

    public void showDialog() {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on the screen using the size from the pack in initComponents; for a 1920x1080
        // screen and a 400x200 dialog the location is (760, 440). The pack below can still change
        // that size.
        setLocation((screenSize.width - this.getWidth()) / 2,
                (screenSize.height - this.getHeight()) / 2);
        this.pack();
        this.setVisible(true);
    }

    public void setFileButtonVisible(final boolean visible) {
        fromFileButton.setVisible(visible);
    }

    /**
     * Default returns no stores; subclasses override it to supply the names shown in the first
     * combo.
     */
    public String[] getStoreList() {
        return new String[0];
    }

    /**
     * Default returns no aliases; overrides receive the currently selected store name.
     */
    public String[] getAliasList(final String store) {
        return new String[0];
    }

    public String getStore() {
        return storage;
    }

    public String getAlias() {
        return alias;
    }

    public int getStoreType() {
        return storeType;
    }

    public String getKeystorePath() {
        return keystorePath;
    }

    public String getDefaultKeyUID() {
        return defaultKeyUID;
    }

    public void setAliasLabelText(String text){
        labelAlias.setText(text);
    }
    public void setStoreLabelText(String text){
        labelStore.setText(text+" ");
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the
     * callbacks off.
     */
    public void setDialogListener(ContainerSelectionDialogListener listener){
        this.listener = listener;
    }
    //region Generated Code
    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel labelStore;
    private JComboBox comboStores;
    private JLabel labelAlias;
    private JComboBox comboAliases;
    private JButton chooseButton;
    private JButton fromFileButton;
    private JButton cancelButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

// @formatter:off
    /** This method is required for Form Editor support. Do NOT modify. */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        labelStore = new JLabel();
        comboStores = new JComboBox<>();
        labelAlias = new JLabel();
        comboAliases = new JComboBox<>();
        chooseButton = new JButton();
        fromFileButton = new JButton();
        cancelButton = new JButton();

        //======== this ========
        setResizable(false);
        Container contentPane = getContentPane();

        //---- labelStore ----
        labelStore.setText("text");
        labelStore.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelStore.setDoubleBuffered(true);
        labelStore.setHorizontalAlignment(SwingConstants.LEFT);

        //---- comboStores ----
        comboStores.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

        //---- labelAlias ----
        labelAlias.setText("text");
        labelAlias.setHorizontalTextPosition(SwingConstants.RIGHT);
        labelAlias.setDoubleBuffered(true);
        labelAlias.setHorizontalAlignment(SwingConstants.LEFT);

        //---- comboAliases ----
        comboAliases.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                comboAliasesItemStateChanged(e);
            }
        });

        //---- chooseButton ----
        chooseButton.setText("\u0412\u044b\u0431\u0440\u0430\u0442\u044c");
        chooseButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseButtonActionPerformed(e);
            }
        });

        //---- fromFileButton ----
        fromFileButton.setText("\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0438\u0437 \u0444\u0430\u0439\u043b\u0430");
        fromFileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fromFileButtonActionPerformed(e);
            }
        });

        //---- cancelButton ----
        cancelButton.setText("\u041e\u0442\u043c\u0435\u043d\u0430");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(e);
            }
        });

        // Stacks store label, store combo, alias label and alias combo in one column with a
        // preferred width of 376 pixels, with the three buttons in a row below.
        GroupLayout contentPaneLayout = new GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap(10, Short.MAX_VALUE)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(labelAlias, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                        .addComponent(labelStore, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                        .addComponent(comboStores, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                        .addComponent(comboAliases, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                        .addGroup(contentPaneLayout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(chooseButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(fromFileButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(cancelButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap(10, Short.MAX_VALUE))
        );
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(labelStore)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(comboStores, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(labelAlias)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(comboAliases, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(chooseButton)
                        .addComponent(fromFileButton)
                        .addComponent(cancelButton))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Gives the dialog its first size, which showDialog uses for centring.
        pack();
        setLocationRelativeTo(getOwner());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
// @formatter:on
//endregion
