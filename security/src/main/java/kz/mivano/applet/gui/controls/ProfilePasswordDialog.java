/*
 * Modal prompt for the password of a named profile, accepting only a password that
 * TumarKeyStore.checkProfilePassword confirms. A wrong entry shows red status text and keeps the
 * dialog open for another try; a correct one shows green status, clears the cancelled flag and
 * closes. The caller opens it with showDialog, which blocks, and then reads getIsCancelled before
 * getPassword.
 */
package kz.mivano.applet.gui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import kz.mivano.jce.provider.tumar.TumarKeyStore;

/**
 * Класс для ввода парольной фразы к профайлу.
 * <p/>
 */
public class ProfilePasswordDialog extends JDialog {

    /**
     * Holds the text of the last OK attempt, even a rejected one, and the empty string after
     * Cancel; it stays null if the window is closed before any attempt.
     */
    private String password;
    private String profile;
    /**
     * Starts true so any way of closing other than an accepted password, including the window's
     * close button, reads as cancelled.
     */
    private boolean isCancelled = true;

    public ProfilePasswordDialog(final String profile) {
        // Uses no explicit owner window.
        super();
        initComponents();
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        // setModal(true) keeps the application-wide modality set just above, so showDialog blocks
        // the calling thread until close runs.
        this.setModal(true);

        // Stored after initComponents, which does not read it; it is the profile checked in
        // okButtonActionPerformed.
        this.profile = profile;
    }

    private void okButtonActionPerformed(final ActionEvent e) {
        // Converts the field's char array to a String before the check, so a rejected password is
        // also kept in this field.
        this.password = new String(passwordProfile.getPassword());
        // isCancelled becomes false only in this branch, so getIsCancelled() returning false
        // always means the stored password passed this check.
        if (TumarKeyStore.checkProfilePassword(profile, password)) {
            setStatus("пароль верный", Color.GREEN);
            this.isCancelled = false;
            close();
        } else {
            // The dialog stays visible, so the user can correct the password and press OK again.
            setStatus("пароль не верный", Color.RED);
        }
    }

    private void cancelButtonActionPerformed(final ActionEvent e) {
        this.isCancelled = true;
        // Clears any earlier rejected attempt so it is not returned after cancelling.
        this.password = "";
        close();
    }

    /**
     * Display dialog.
     */
    public void showDialog() {
        this.pack();
        this.setVisible(true);
    }

    /**
     * Close dialog.
     */
    private void close() {
        // Hiding first ends the blocking showDialog call; dispose then frees the window's native
        // resources.
        this.setVisible(false);
        this.dispose();
    }

    private void setStatus(final String status, final Color color) {
        // Replaces the initial status text set in initComponents; the colour marks success or
        // failure.
        labelPasswordStatus.setText(status);
        labelPasswordStatus.setForeground(color);
    }

    /**
     * Check this before getPassword, because the password can hold a rejected attempt while this
     * is true.
     */
    public boolean getIsCancelled() {
        return this.isCancelled;
    }

    public String getPassword() {
        return this.password;
    }

    //region Generated Code
    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JPasswordField passwordProfile;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel labelProfile;
    private JLabel labelStatus;
    private JLabel labelPasswordStatus;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

// @formatter:off
    /** This method is required for Form Editor support. Do NOT modify. */
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        passwordProfile = new JPasswordField();
        okButton = new JButton();
        cancelButton = new JButton();
        labelProfile = new JLabel();
        labelStatus = new JLabel();
        labelPasswordStatus = new JLabel();

        //======== this ========
        setTitle("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c \u043a \u043f\u0440\u043e\u0444\u0430\u0439\u043b\u0443");
        setResizable(false);
        Container contentPane = getContentPane();

        //---- okButton ----
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(e);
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

        //---- labelProfile ----
        labelProfile.setText("\u041f\u0430\u0440\u043e\u043b\u044c \u043a \u043f\u0440\u043e\u0444\u0430\u0439\u043b\u0443:");
        // Links the label to the password field, so the label's mnemonic moves focus to that
        // field.
        labelProfile.setLabelFor(passwordProfile);
        labelProfile.setHorizontalAlignment(SwingConstants.RIGHT);

        //---- labelStatus ----
        labelStatus.setText("\u0421\u0442\u0430\u0442\u0443\u0441 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438:");
        labelStatus.setHorizontalAlignment(SwingConstants.RIGHT);

        //---- labelPasswordStatus ----
        labelPasswordStatus.setText("\u043f\u0430\u0440\u043e\u043b\u044c \u043d\u0435 \u0432\u0435\u0440\u043d\u044b\u0439");

        // Two rows of right-aligned labels beside the password field and the status text, above
        // the OK and Cancel buttons.
        GroupLayout contentPaneLayout = new GroupLayout(contentPane);
        contentPane.setLayout(contentPaneLayout);
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addGap(73, 73, 73)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                    .addGap(71, 71, 71)
                    .addComponent(cancelButton)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPaneLayout.createParallelGroup()
                        .addComponent(labelProfile, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addGroup(contentPaneLayout.createSequentialGroup()
                            .addGap(0, 28, Short.MAX_VALUE)
                            .addComponent(labelStatus, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(passwordProfile, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                        .addComponent(labelPasswordStatus, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Gives OK and Cancel the same width, the larger of their preferred widths.
        contentPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup()
                .addGroup(contentPaneLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(passwordProfile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(labelProfile))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                    .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(labelStatus)
                        .addComponent(labelPasswordStatus))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(contentPaneLayout.createParallelGroup()
                        .addComponent(okButton, GroupLayout.Alignment.TRAILING)
                        .addComponent(cancelButton, GroupLayout.Alignment.TRAILING))
                    .addContainerGap())
        );
        // Sizes the dialog and centres it on its owner before showDialog packs again.
        pack();
        setLocationRelativeTo(getOwner());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
}
// @formatter:on
//endregion
