/*
 * Shows a given text in a scrollable dialog that is disposed when closed.
 */
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ZDialog extends JDialog {

		JTextArea jta = new JTextArea();
		JScrollPane jsp = new JScrollPane(jta);
		String str = new String("");

		/**
		 * 
		 * @param str texte de la boite de dialogue
		 */
		public ZDialog(String str) {
				this.setTitle("Apercu");
				this.setSize(350, 400);
				this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				this.setLocationRelativeTo(null);
				this.setContentPane(jsp);
				// The vertical bar is always shown; the horizontal bar appears only for lines
				// wider than the dialog.
				jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
				jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				jsp.setPreferredSize(new Dimension(400,130));
				jsp.setBackground(Color.DARK_GRAY);
				jta.setText(str);
				try {
						// setLookAndFeel changes the look for the whole application, so components
						// made later also use Nimbus. A failure keeps the current look.
						UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
						javax.swing.SwingUtilities.updateComponentTreeUI(this);
				} catch (InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException | IllegalAccessException e) {
						
				}
				// Not modal, so the calling listener returns while the dialog stays open.
				this.setVisible(true);
		}

}
