/*
 * Shows a Swing window that renames the files of one directory, writing its progress into a
 * read-only text area. The constructor applies the requested look and feel, shows the frame and
 * then calls main() to build the form rows and the "Valider" button. On a confirmed click,
 * BoutonListener lists the directory typed in jtf and handles each plain file whose extension
 * equals jtf3. For each, it builds a target path with RenameFile(File) and calls renameTo only
 * when that target is free. Separate helpers (initRenderer, listRoot, listFile) build three JTrees
 * over one shared node hierarchy of the filesystem roots.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class Fen extends JFrame {
	
	private JTree arbre, arbre2, arbre3;
	
	private DefaultMutableTreeNode racine;
	/**
	 * Holds three slots, but initRenderer fills only indexes 0 and 1, and arbre3 keeps JTree's
	 * default renderer.
	 */
	private DefaultTreeCellRenderer[] tCellRenderer = new DefaultTreeCellRenderer[3];
	
	/**
	 * Static and reassigned by each directory pass, so every Fen instance shares the last
	 * directory opened.
	 */
	static File f;
	JPanel pan,jspPane,ligne1,ligne2,ligne3,ligne4;
	JScrollPane jsp;
	JButton okButton;
	JLabel fichierLabel,nomFichierLabel,extLabel;
	JTextArea jta;
	/**
	 * The path is split on File.separatorChar when building new names.
	 */
	JTextField jtf = new JTextField("C:\\"),jtf2= new JTextField("file"),jtf3=new JTextField(".txt");
	
	public Fen(String look){
		this.setSize(200, 300);
		this.setLocationRelativeTo(null);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The title keeps only the part after the last dot, so
		// "javax.swing.plaf.metal.MetalLookAndFeel" shows as "MetalLookAndFeel"; a name with no
		// dot is shown whole.
		String[] s = look.split("\\.");
		this.setTitle("Nom du look and feel : "+s[s.length-1]);
		try{
			UIManager.setLookAndFeel(look);
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch(InstantiationException | ClassNotFoundException | UnsupportedLookAndFeelException| IllegalAccessException e){
			// On failure the current look and feel stays active, and the title is corrected to its
			// class name.
			this.setTitle("Nom du look and feel : "+UIManager.getLookAndFeel().getClass().getSimpleName());
		}
		this.setVisible(true);
		// Runs after the frame is already visible, which is why main() ends with setVisible and
		// repaint to show the new content pane.
		main();
	}

	public void main(){
		pan = new JPanel();
		pan.setBackground(Color.DARK_GRAY);
		pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));
		okButton = new JButton("Valider");
		okButton.setPreferredSize(new Dimension(150,30));
		okButton.addActionListener(new BoutonListener());
		jtf.setPreferredSize(new Dimension(100,25));
		jtf2.setPreferredSize(new Dimension(100,25));
		jtf3.setPreferredSize(new Dimension(100,25));
		jta  = new JTextArea();
		jta.setEditable(false);
		fichierLabel = new JLabel("Chemin absolu du dossier : ");
		fichierLabel.setForeground(Color.cyan);
		nomFichierLabel = new JLabel("Nom des nouveaux fichiers : ");
		nomFichierLabel.setForeground(Color.cyan);
		extLabel=new JLabel("Extension :");
		extLabel.setForeground(Color.cyan);

		ligne1=new JPanel();
		ligne1.setBackground(Color.DARK_GRAY);
		ligne1.add(fichierLabel);
		ligne1.add(jtf);

		ligne2=new JPanel();
		ligne2.setBackground(Color.DARK_GRAY);
		ligne2.add(nomFichierLabel);
		ligne2.add(jtf2);
		
		ligne3=new JPanel();
		ligne3.setBackground(Color.DARK_GRAY);
		ligne3.add(okButton);
		
		ligne4=new JPanel();
		ligne4.setBackground(Color.DARK_GRAY);
		ligne4.add(extLabel);
		ligne4.add(jtf3);
		
		jsp = new JScrollPane(jta);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.setPreferredSize(new Dimension(400, 130));
		jsp.setBackground(Color.DARK_GRAY);
		jspPane=new JPanel();
		jspPane.setBackground(Color.GRAY);
		jspPane.add(jsp);
		
		// Rows stack top to bottom as path, name, extension, log and button, so ligne4 is added
		// before the log panel.
		pan.add(ligne1);
		pan.add(ligne2);
		pan.add(ligne4);
		pan.add(jspPane);
		pan.add(ligne3);
		
		this.setContentPane(pan);
		this.setVisible(true);
		this.repaint();
	}
	
	public class JTFListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			
			
		}
		
	}
	
	public class JTFListener2 implements ActionListener {

		public void actionPerformed(ActionEvent event) {
		}
	}
	
	public void RenameDirectory(){
		String log="";
		f = new File(jtf.getText());
		// listFiles gives null when the path is not a directory or cannot be read, so the message
		// is shown and nothing is renamed.
		if(f.listFiles()==null){
			jta.setText("	-Dossier introuvable : "+jtf.getText());
			return;
		}
		for(File nom : f.listFiles())
		if(!nom.isDirectory()){
			jta.setText(log);
			log+="\n\t"+nom.getAbsolutePath();
			jta.setText(log);
			log+="\nRennome en : ";
			jta.setText(log);
			// The target is computed once for the log and again for the rename; both calls read
			// jtf2 and give the same string unless that field changes in between.
			log+=RenameFile(nom)+"\n";
			jta.setText(log);
			
			File cible = new File(RenameFile(nom));
			// A target that equals the source path is allowed, so a file that already has the
			// computed name is passed to renameTo.
			if((!cible.exists() || cible.equals(nom)) && nom.renameTo(cible)){
				log+="	Changement effectué.";
				jta.setText(log);
			}
			else {
				log+="	Echec de changement.";
				jta.setText(log);
			}
			log += "\n\t"+nom.getAbsolutePath();
		}
	}
	
	
	/**
	 * Renames the single file named in jtf, not a directory, to the name in jtf2 while keeping its
	 * extension, via NewName.
	 */
	public void RenameFile(){
		File file = new File(jtf.getText());
		String log="";
			jta.setText(log);
			log+="\n\t\t"+file.getAbsolutePath();
			log+="\nRennome en : ";
			jta.setText(log);
			log+=NewName(file,jtf2.getText())+"\n";
			jta.setText(log);
			
			File cible = new File(NewName(file,jtf2.getText()));
			if((!cible.exists() || cible.equals(file)) && file.renameTo(cible)){
				log+="	Changement effectué.";
				jta.setText(log);
			}
			else {
				log+="	Echec de changement.";
				jta.setText(log);
			}

	
	}
	
	// Returns the first run of consecutive digits found in the string
	public String FindNum(String str){
		String num="";
		boolean bool=true;
		// bool turns false at the first digit, and the next non-digit pushes i to the end. For
		// "a12b3" the result is "12"; with no digits it is "".
		for(int i=0; i<str.length(); i++){
			if(IsNumber(str.charAt(i))){
				num+=str.charAt(i);
				bool=false;
			}
			else{
				if(!bool) i=str.length();
			}
		}
		
		return num;
	}
	
	/**
	 * Only the ASCII digits 0 to 9 count, so other Unicode digits return false.
	 */
	public boolean IsNumber(char c){
		if(c=='0'||c=='1'||c=='2'||c=='3'||c=='4'||c=='5'||c=='6'||c=='7'||c=='8'||c=='9') return true;
		else return false;
	}
	
	// Builds "<parent dir>\<new name>_<number><extension>" for the given file
	public String RenameFile(File f){
		String temp="",newfile=f.getPath();
		int x=0;
		// Scans from the end for the last File.separatorChar. If there is none, x stays 0 and the
		// result starts with File.separator. Example: "C:\dir\a12.txt" with name "img" gives
		// "C:\dir\img_12.txt".
		for(int i=newfile.length()-1; i>=0; i--){
			if(newfile.charAt(i)==File.separatorChar){x=i; i=-1;}
		}
		for(int i=0; i<x; i++){
			temp+=newfile.charAt(i);
		}
		// A name without digits gives "name_" plus the extension. Files whose names share the same
		// first digit run map to the same target, and only one of them can take it.
		temp+=File.separator+jtf2.getText()+"_"+FindNum(f.getName())+Extension(f.getName());
		newfile=temp;
		return newfile;
	}
	
	
	/**
	 * Works like RenameFile(File) but takes the name from s and adds no number. "C:\dir\a12.txt"
	 * with "img" gives "C:\dir\img.txt".
	 */
	public String NewName(File f,String s){
		String temp="",newfile=f.getPath();
		int x=0;
		for(int i=newfile.length()-1; i>=0; i--){
			if(newfile.charAt(i)==File.separatorChar){x=i; i=-1;}
		}
		for(int i=0; i<x; i++){
			temp+=newfile.charAt(i);
		}
		temp+=File.separator+s+Extension(f.getName());
		newfile=temp;
		return newfile;
	}
	
	/**
	 * Any dot anywhere in the string counts, including a leading dot.
	 */
	private boolean HaveExtension(String nom){
		for(int i=nom.length()-1; i>=0; i--){
			if(nom.charAt(i)=='.') return true;
		} return false;
	}
	

	
	private String Extension(String nom){
		String ext="";
		int y=-1;
		// Without a dot the literal "Dossier" becomes the extension, so "readme" renamed to "img"
		// by RenameFile(File) becomes "img_Dossier".
		if(!HaveExtension(nom)) return "Dossier";
		for(int i=nom.length()-1; i>=0; i--){
			if(nom.charAt(i)=='.') {y=i; i=-1;}
		}
		if(y!=-1){
		// Copies from the last dot to the end, dot included, so "a.tar.gz" gives ".gz".
		for(int i=y; i<nom.length(); i++){
			ext+=nom.charAt(i);
		}
		return ext;
		}
		return ext;
	}
	
	public class BoutonListener implements ActionListener {

		JOptionPane jop = new JOptionPane();
		
		public void actionPerformed(ActionEvent event) {
			// With a null parent the dialog is not tied to this frame. Any answer other than Yes,
			// including closing the dialog, takes the cancel branch.
			int reponse = JOptionPane.showConfirmDialog(null,"Voulez vous vraiment renommer\ntout votre répertoir "+jtf.getText()+" ?","Demande de Confirmation",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(reponse==JOptionPane.YES_OPTION){
				f = new File(jtf.getText());
				String log="";
				if(f.listFiles()==null){
					jta.setText("	-Dossier introuvable : "+jtf.getText());
					return;
				}
				for(File nom : f.listFiles()){
				// Matches by exact string equality with jtf3, so the field must include the dot
				// and the case must agree: ".txt" does not match "a.TXT".
				if(!nom.isDirectory() && Extension(nom.getAbsolutePath()).equals(jtf3.getText())){
					jta.setText(log);
					log+="\n"+nom.getAbsolutePath();
					jta.setText(log);
					// renameTo reports failure by returning false and throws nothing, so each
					// file's outcome is only logged. It may replace an existing file, so a target
					// that is another file is refused.
					File cible = new File(RenameFile(nom));
					if((!cible.exists() || cible.equals(nom)) && nom.renameTo(cible)){
						log+="\nChangement effectué avec succès.";
						jta.setText(log);
						log+="\n	Nouveau nom : ";
						jta.setText(log);
						// nom still holds the old path after renameTo, so recomputing from it
						// gives the same target string that was just used.
						log+=RenameFile(nom)+"\n";
						jta.setText(log);						
					}
					else {
						log+="	Echec de changement...";
						jta.setText(log);
					}
				}
				else{
					log+="\nFichier "+nom.getAbsolutePath()+" non compatible";
					jta.setText(log);
				}
				// Adds a blank line after every entry, whether it was renamed, refused or skipped.
				log+="\n";
			}
		}
			else jta.setText("	-Action annulée");
		}
		
	}
	
	
	/**
	 * Index 0 loads icons from paths relative to the working directory; index 1 shows no icons at
	 * all.
	 */
	private void initRenderer(){

		tCellRenderer[0] = new DefaultTreeCellRenderer();
		tCellRenderer[0].setClosedIcon(new ImageIcon("img/ferme.jpg"));
		tCellRenderer[0].setOpenIcon(new ImageIcon("img/ouvert.jpg"));
		tCellRenderer[0].setLeafIcon(new ImageIcon("img/feuille.jpg"));
		
		tCellRenderer[1] = new DefaultTreeCellRenderer();
		tCellRenderer[1].setClosedIcon(null);
		tCellRenderer[1].setOpenIcon(null);
		tCellRenderer[1].setLeafIcon(null);
		
	}
	
	private void listRoot(){
		
		racine = new DefaultMutableTreeNode();
		
		int nbPartitions = 0;		
		DefaultMutableTreeNode lecteur;
		DefaultMutableTreeNode node;
		
		// Adds one child per filesystem root. When a root cannot be listed, listFiles gives null,
		// the NullPointerException is swallowed and the root is added with no children.
		for (File fl : File.listRoots()) {
			
			lecteur = new DefaultMutableTreeNode(fl.getAbsolutePath());
		
			try{
				for (File nom: fl.listFiles()) {
					// A trailing backslash marks each top-level entry's label as a folder.
					node = new DefaultMutableTreeNode(nom.getName()+"\\");
					lecteur.add(this.listFile(nom, node));
				}
			}catch(NullPointerException e){}
			
			racine.add(lecteur);
			
		}
		
		// All three trees are built on the same racine nodes, so they show one hierarchy, each
		// with its own renderer.
		arbre = new JTree(racine);
		arbre.setRootVisible(false);
		arbre.setCellRenderer(tCellRenderer[0]);
		
		arbre2 = new JTree(racine);
		arbre2.setRootVisible(false);
		arbre2.setCellRenderer(tCellRenderer[1]);
		
		arbre3 = new JTree(racine);
		arbre3.setRootVisible(false);
		
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(arbre2), new JScrollPane(arbre3));
		
		split.setDividerLocation(200);
		
		// arbre takes the left pane, and the inner split holds arbre2 and arbre3 side by side,
		// each divider starting at 200 pixels.
		JSplitPane split2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(arbre), split);
		
		split2.setDividerLocation(200);
		
		this.getContentPane().add(split2);
				
	}
	
	// Recursively fills the node, keeping only the first four entries of each directory
	private DefaultMutableTreeNode listFile(File file, DefaultMutableTreeNode node){
		
		DefaultMutableTreeNode snode;
		
		File[] list;
		
		int x = 0;
		
		// Plain files and directories that cannot be listed come back as a new leaf with the bare
		// name; a listed directory returns the node passed in, now filled.
		if(file.isFile())
			return new DefaultMutableTreeNode(file.getName());
		
		list = file.listFiles();
		if(list == null)
			return new DefaultMutableTreeNode(file.getName());
		
		for(File sf : list){
			x++;
			// x counts every entry, so from the fifth onward nothing is added, whatever the
			// listing order.
			if(x < 5){
				
				if(sf.isDirectory()){
					snode = new DefaultMutableTreeNode(sf.getName()+"\\");
					node.add(this.listFile(sf, snode));
				}else
					snode = new DefaultMutableTreeNode(sf.getName());
				
				node.add(snode);
			}
		}
		
		
		return node;
		
	}

	
	
}
