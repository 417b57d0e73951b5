/*
 * Turns a Swing form with three fields (folder, new base name, extension) into bulk file renames.
 * Apercu lists each file in the folder whose extension matches, along with the name it would get,
 * and shows that list in a ZDialog. Valider asks for confirmation, performs the same renames and
 * logs each step to the text area. New names come from RenameFile(File): it keeps the folder, then
 * adds the base name, an underscore, the first run of digits of the old name and the old extension
 * from Extension. The listeners read the fields only when clicked and store the folder in the
 * static f.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Window that previews and performs bulk renames of the files in one folder, building new names
 * from the text fields. Paths are split on File.separatorChar.
 */
public class Fenetre extends JFrame{
		
		/**
		 * Set from the folder field by every click or rename call. It is static, so all windows
		 * share it.
		 */
		static File f ;
		/**
		 * ligne5 to ligne7 are created here, and ligne1 to ligne4 in main(), so main() must run
		 * before any row is used.
		 */
		JPanel pan, jspPane, ligne1, ligne2, ligne3, ligne4, ligne5 = new JPanel(), ligne6= new JPanel(), ligne7 = new JPanel();
		JScrollPane jsp;
		JButton okButton, infoButton, infoButton2, infoButton3, apercu;
		JLabel fichierLabel, nomFichierLabel, extLabel, titre=new JLabel("RenameHelper");
		JTextArea jta;
		Font font = new Font("Times", Font.BOLD, 30);
		/**
		 * Start values of the folder, base-name and extension fields. An immediate click on
		 * Valider targets the files of C:\ ending in .txt and names them file_<digits>.txt.
		 */
		JTextField jtf= new JTextField("C:\\"), jtf2 = new JTextField("file"), jtf3 = new JTextField(".txt");
		
		/**
		 * Does the same set-up as the three-argument constructor, but with a fixed title and size
		 * and the Motif look.
		 */
		public Fenetre(){		
				pan = new JPanel();
				this.setTitle("JavaWindow");
				this.setSize(400, 500);
				this.setLocationRelativeTo(null);
				this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				this.setContentPane(pan);
				// If the look-and-feel class can't be loaded or used, the exception is swallowed,
				// updateComponentTreeUI is skipped and the current look stays.
				try {
						UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
						javax.swing.SwingUtilities.updateComponentTreeUI(this);
				} catch (InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException | IllegalAccessException e) {
						
				}
				// The frame appears empty here, because main() fills the content pane only
				// afterwards.
				this.setVisible(true);
				this.setResizable(false);
				// main() first opens a modal presentation message, so the form is not built and
				// the constructor does not return until that message is closed.
				main();
		}
		/**
		 * 
		 * @param nom Titre de la fenêtre
		 * @param largeur Largeur de la fenêtre
		 * @param hauteur hauteur de la fenêtre.
		 */
		public Fenetre(String nom, int largeur, int hauteur){
				
				// pan must exist before setContentPane and before main() adds the rows to it.
				pan = new JPanel();
				this.setTitle(nom);
				this.setSize(largeur, hauteur);
				this.setLocationRelativeTo(null);
				this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				this.setContentPane(pan);
				
				// A failure here is swallowed as in the other constructor, leaving the current
				// look.
				try {
						UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
						javax.swing.SwingUtilities.updateComponentTreeUI(this);
				} catch (InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException | IllegalAccessException e) {
						
				}
				this.setVisible(true);
				this.setResizable(false);
				main();
		}
		/**
		 * Code principale
		 */
		public void main(){
				
				JOptionPane jop = new JOptionPane();
				
				jop.showMessageDialog(null, "\t\tRenameHelper :\nAutheur : Zorvak (PaulDurand)\nVersion V1.2", "Presentation", JOptionPane.INFORMATION_MESSAGE);
						
				
				pan.setBackground(Color.DARK_GRAY);
				// PAGE_AXIS stacks the rows top to bottom in the order they are added below:
				// title, folder, name, extension, log, buttons.
				pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));
				
				infoButton = new JButton("?");
				infoButton2 = new JButton("?");
				infoButton3 = new JButton("?");
				okButton = new JButton("Valider");
				okButton.setPreferredSize(new Dimension(150,30));
				// Valider performs the real renames; Apercu, handled by BoutonListener5, only
				// builds a list.
				okButton.addActionListener(new BoutonListener());
				apercu = new JButton("Apercu");
				apercu.setPreferredSize(new Dimension(150,30));
				apercu.addActionListener(new BoutonListener5());
				jtf.setPreferredSize(new Dimension(100,25));
				jtf2.setPreferredSize(new Dimension(100,25));
				jtf3.setPreferredSize(new Dimension(100,25));
				jta = new JTextArea();
				// Read-only: the text area serves only as the log written by the listeners and
				// rename methods.
				jta.setEditable(false);
				fichierLabel = new JLabel("Chemin absolu du dossier : ");
				fichierLabel.setForeground(Color.ORANGE);
				nomFichierLabel = new JLabel("Nom des nouveaux fichiers : ");
				nomFichierLabel.setForeground(Color.cyan);
				extLabel = new JLabel("Extension :");
				extLabel.setForeground(Color.yellow);
				titre.setFont(font);
				titre.setForeground(Color.ORANGE);
				
				
				//Partie infoButton
				infoButton.addActionListener(new BoutonListener2());
				//Partie infoButton2
				infoButton2.addActionListener(new BoutonListener3());
				//Partie infoButton3
				infoButton3.addActionListener(new BoutonListener4());
				
				
				
				ligne1 = new JPanel();
				ligne1.setBackground(Color.DARK_GRAY);
				ligne1.add(fichierLabel);
				ligne1.add(jtf);
				ligne1.add(infoButton);
				
				ligne2 = new JPanel();
				ligne2.setBackground(Color.DARK_GRAY);
				ligne2.add(nomFichierLabel);
				ligne2.add(jtf2);
				ligne2.add(infoButton2);
				
				ligne3 = new JPanel();
				ligne3.setBackground(Color.DARK_GRAY);
				ligne3.add(okButton);
				
				ligne4 = new JPanel();
				ligne4.setBackground(Color.DARK_GRAY);
				ligne4.add(extLabel);
				ligne4.add(jtf3);
				ligne4.add(infoButton3);
				
				//Creation bouton apercu
				ligne5.setBackground(Color.DARK_GRAY);
				ligne5.add(apercu);
				
				//Creation Panel pour ligne6
				ligne6.setBackground(Color.DARK_GRAY);
				// ligne6 nests ligne3 and ligne5 so both buttons sit on one row.
				ligne6.add(ligne3);
				ligne6.add(ligne5);
				

				ligne7.setBackground(Color.DARK_GRAY);
				ligne7.add(titre);
				
				
				// Wrapping jta lets long logs scroll inside a fixed 400 by 130 area.
				jsp = new JScrollPane(jta);
				jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				jsp.setPreferredSize(new Dimension(400,130));
				jsp.setBackground(Color.DARK_GRAY);
				
				jspPane = new JPanel();
				jspPane.setBackground(Color.GRAY);
				jspPane.add(jsp);
				
				pan.add(ligne7);
				pan.add(ligne1);
				pan.add(ligne2);
				pan.add(ligne4);
				pan.add(jspPane);
				pan.add(ligne6);
				// Shown again and repainted because the frame was already visible before these
				// components were added.
				this.setVisible(true);
				this.repaint();

		}
		/**
		 * Each of the three ? buttons only shows a help message for its field; nothing is read or
		 * changed.
		 */
		public class BoutonListener2 implements ActionListener{
				JOptionPane jop = new JOptionPane();
				public void actionPerformed(ActionEvent evenement) 
				{
						jop.showMessageDialog(null,"Ici vous devez sp\u00e9cifier le chemin absolu du dossier\nEx:\n\t D:\\Media\\Video\\Serie","Info",JOptionPane.INFORMATION_MESSAGE);
				}
		}
		public class BoutonListener3 implements ActionListener{
				JOptionPane jop = new JOptionPane();
				public void actionPerformed(ActionEvent evenement) 
				{
						jop.showMessageDialog(null,"Ici vous devez sp\u00e9cifier le nom utilis\u00e9 pour le renomamge\nEx:\n\t file\n\tNouveau nom : file_.txt\n\nLe premier chiffre de l'ancien nom servira a renommer le nouveau\nEx :\n\tAncien nom : Anarchy80_drx_uploadedByAncer.avi\n\tNouveau nom : file_80.avi","Info",JOptionPane.INFORMATION_MESSAGE);
				}
		}
		public class BoutonListener4 implements ActionListener{
				JOptionPane jop = new JOptionPane();
				public void actionPerformed(ActionEvent evenement) 
				{
						jop.showMessageDialog(null,"Ici vous devez sp\u00e9cifier l'extension des fichier accept\u00e9 pour le rennomage\nEx:\n\t .txt\n\tseul les fichier .txt seront renomm\u00e9 .\n\t/!\\ le point est facultatif","Info",JOptionPane.INFORMATION_MESSAGE);
				}
		}
		/**
		 * Renames after a yes/no confirmation, writing one log block per folder entry to jta.
		 * Choosing No or closing the dialog only logs a cancel.
		 */
		public class BoutonListener implements ActionListener {
				JOptionPane jop = new JOptionPane();
				public void actionPerformed(ActionEvent evenement){
						String str = "";
						String s;
						int reponse = JOptionPane.showConfirmDialog(null, "Voulez vous vraiment renommer\ntout votre r\u00e9pertoir "+jtf.getText()+" ?", "Demande de Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						if (reponse == JOptionPane.YES_OPTION){
								f = new File(jtf.getText());
								// listFiles() returns null when the path is not a folder or can't
								// be read; in that case the log is replaced and nothing is
								// renamed.
								if (f.listFiles() == null){
										jta.setText("\t-Dossier introuvable : "+jtf.getText());
										return;
								}
								for ( File nom1 : f.listFiles()){
										s =  jtf3.getText();
										// The dot is optional in the field, so 'txt' and '.txt'
										// both become '.txt'; an empty field becomes '.'.
										if (!s.startsWith(".")){
												s =""+ '.'+s;
										}
										// Directories, and files whose extension differs (compared
										// case-sensitively), are only logged as not compatible.
										// Extension gets the full path, so the last dot anywhere
										// in it decides.
										if (nom1.isDirectory() == false && Extension(nom1.getAbsolutePath()).equals(s)){
												jta.setText(str);
												str = str+"\n"+nom1.getAbsolutePath() ;
												jta.setText(str);
												// nom1 still holds the old path after renameTo, so
												// the later RenameFile call yields the same target
												// name for the log. renameTo may replace an existing
												// file, so a target that is another file is refused.
												File cible = new File(RenameFile(nom1));
												// File.equals compares the two paths, so a file
												// already carrying its target name still counts as
												// renamed. Files with the same first digits get one
												// target, e.g. Ep1.txt and Ep1b.txt both give
												// file_1.txt. The first to be renamed takes that
												// name and the later ones fail.
												if ((!cible.exists() || cible.equals(nom1)) && nom1.renameTo(cible)){
														str = str+"\nChangement effectu\u00e9 avec succ\u00e8s.";
														jta.setText(str);
														str = str+"\n\tNouveau nom : ";
														jta.setText(str);
														str = str+RenameFile(nom1)+"\n";
														jta.setText(str);
												}
												else{
														str = str+"\tEchec de changement...";
														jta.setText(str);
												}
										}
										else{
												str = str+"\nFichier "+nom1.getAbsolutePath()+" non compatible";
												jta.setText(str);
										}
										// Separates the entries with a blank line.
										str = str+"\n";
								}
						}
						else{
								jta.setText("\t-Action annul\u00e9e");
						}
				}
		}
		/**
		 * Preview: applies the same extension filter and name rule as BoutonListener but renames
		 * nothing. It writes the list to jta and also opens it in a ZDialog. Targets are computed
		 * without looking at existing files.
		 */
		public class BoutonListener5 implements ActionListener {
				JOptionPane jop = new JOptionPane();
				public void actionPerformed(ActionEvent evenement){
						String str = "Apercu :\n";
						String s;
						
						
						
						f = new File(jtf.getText());
						if (f.listFiles() == null){
								jta.setText("\t-Dossier introuvable : "+jtf.getText());
								return;
						}
						for ( File nom1 : f.listFiles()){
								s =  jtf3.getText();
								if (!s.startsWith(".")){
										s =""+ '.'+s;
								}
								if (nom1.isDirectory() == false && Extension(nom1.getAbsolutePath()).equals(s)){
										jta.setText(str);
										str = str+"\n"+nom1.getAbsolutePath() ;
										jta.setText(str);
										str = str+"\n\tNouveau nom : ";
										jta.setText(str);
										str = str+RenameFile(nom1)+"\n";
										jta.setText(str);
								}
								else{
										str = str+"\nFichier "+nom1.getAbsolutePath()+" non compatible";
										jta.setText(str);
								}
								str = str+"\n";
								jta.setText(str);
						}
						new ZDialog(str);				
				}
		}
		/**
		 * Renames every plain file of the folder field with RenameFile(File), with no extension
		 * filter. str first holds the folder path with a trailing separator (D:\Serie becomes
		 * D:\Serie\). It then grows into the log, which therefore starts with that path.
		 */
		public void RenameDirectory(){
				String str = "";
				str = jtf.getText();
				// Ajoute le separateur final s'il manque
				if (str.isEmpty() || str.charAt(str.length()-1) != File.separatorChar){
						str = str+File.separatorChar;
				}
				
				f = new File(str);
				if (f.listFiles() == null){
						jta.setText("\t-Dossier introuvable : "+str);
						return;
				}
				for ( File nom : f.listFiles())
				{
						if (nom.isDirectory() == false){
								jta.setText(str);
								str = str+"\n\t"+nom.getAbsolutePath();
								jta.setText(str);
								str = str+"\nRennome en : ";
								jta.setText(str);
								str = str+RenameFile(nom)+"\n";
								jta.setText(str);
								File cible = new File(RenameFile(nom));
								if ((!cible.exists() || cible.equals(nom)) && nom.renameTo(cible)){
										str = str+"\tChangement effectu\u00e9.";
										jta.setText(str);
								}
								else{
										str = str+"\tEchec de changement.";
										jta.setText(str);
								}
								// After renameTo the File still holds the old path, so the log
								// repeats the old name.
								str = str+"\n\t"+nom.getAbsolutePath();
						}

				}
		}
		/**
		 * Renames the single file whose path is in the folder field, using the base-name field
		 * through NewName. The rename is refused if another file already has the target path.
		 */
		public void RenameFile(){
				
				File file = new File(jtf.getText());	
				String str = "";
				jta.setText(str);
				str = str +"\n\t\t"+ file.getAbsolutePath() + "\nRennome en : ";
				jta.setText(str);
				str = str+NewName(file, jtf2.getText())+"\n";
				jta.setText(str);
				File cible = new File(NewName(file, jtf2.getText()));
				if ((!cible.exists() || cible.equals(file)) && file.renameTo(cible)){
						str = str+"\tChangement effectu\u00e9.";
						jta.setText(str);
				}
				else{
						str = str+"\tEchec de changement.";
						jta.setText(str);
				}
		}
		/**
		 * Returns the first run of consecutive digits in str: 'Anarchy80_drx.avi' gives '80'.
		 * Non-digits before the first digit are skipped while bool is true, and the first
		 * non-digit after a digit ends the loop by setting i past the end. With no digit the
		 * result is empty.
		 */
		public String FindNum(String str){
				String num = "";
				boolean bool = true;
				for (int i=0;i<str.length();i++){
						if (IsNumber(str.charAt(i))){
								num = num+str.charAt(i);
								bool = false;
						}
						else if (bool == false){
								i=str.length();
						}
				}
				return num;
		}
		/**
		 * Only the ASCII digits 0 to 9 count.
		 */
		public boolean IsNumber(char caractere){
				if (caractere == '0' || caractere == '1'|| caractere == '2'|| caractere == '3'|| caractere == '4'|| caractere == '5'|| caractere == '6'|| caractere == '7'|| caractere == '8'|| caractere == '9'){
						return true;
				}
				return false;
		}
		/**
		 * Builds folder + separator + base-name field + '_' + FindNum(name) + Extension(name):
		 * C:\Serie\Ep12.avi with 'file' gives C:\Serie\file_12.avi. Digits and extension come from
		 * the name only, the folder from the path. A name without a dot, such as Ep12, gives
		 * file_12Dossier.
		 */
		public String RenameFile(File file){
				String newName = file.getPath();
				int x = 0;
				String temp = "";
				// The last File.separatorChar marks the end of the folder. With none, x stays 0 and
				// the result starts with File.separator.
				for (int i =newName.length()-1;i>=0 ;i--){
						if (newName.charAt(i) == File.separatorChar){
								x=i;
								i=-1;
						}
				}
				// Copies the path up to, but not including, the last separator.
				for (int i=0;i<x ;i++ ){
						temp += newName.charAt(i);
				}
				temp = temp +File.separator+ jtf2.getText() +"_"+ FindNum(file.getName()) + Extension(file.getName());
				newName = temp;
				return newName;
		}
		/**
		 * Uses the same folder split as RenameFile(File), but the new name is str verbatim plus
		 * the old extension, with no underscore or digits: C:\a\old.avi and 'new' give
		 * C:\a\new.avi.
		 */
		public String NewName(File file, String str){
				String newName = file.getPath();
				int x = 0;
				String temp = "";
				for (int i =newName.length()-1;i>=0 ;i--){
						if (newName.charAt(i) == File.separatorChar){
								x=i;
								i=-1;
						}
				}
				for (int i=0;i<x ;i++ ){
						temp += newName.charAt(i);
				}
				temp = temp +File.separator + str + Extension(file.getName());
				newName = temp;
				return newName;
		}
		/**
		 * True if nom contains a dot anywhere.
		 */
		private boolean HaveExtension(String nom){
				for (int i=nom.length()-1;i>=0;i--){
						if (nom.charAt(i)=='.'){
								return true;
						}
				}
				return false;
		}
		/**
		 * Returns the text from the last dot to the end, dot included: 'clip.tar.gz' gives '.gz'.
		 * With no dot it returns the word 'Dossier', which can never equal an extension field
		 * normalized to start with a dot.
		 */
		private String Extension(String nom){
				String ext = "";
				int x=-1;
				if (! HaveExtension(nom)){
						return "Dossier";
				}
				else{
						for (int i=nom.length()-1;i>=0;i--){
								if (nom.charAt(i)=='.'){
										x=i;
										i=-1;
								}
						}
						if (x != -1){
								for (int i=x;i<nom.length();i++){
										ext = ext + nom.charAt(i);
								}
								return ext;
						}
						return ext;
				}
		}
}
