/*
 * Picks a mode from the first command-line argument: it either opens the Swing window or runs a
 * rename that prompts on System.out. The console folder mode renames each plain file to
 * name_<digits>.<ext> with no extension filter. The file mode gives one file a new base name and
 * keeps its extension. Prompt answers go into the static fields repertoir and nom, and
 * RenameFile(File) reads nom, so nom must be set before that method runs.
 */
import java.io.File;
import java.util.Scanner;

/**
 * Entry point: with no argument it opens the window, "dossier" and "fichier" run the console
 * renames, and any other argument opens Fen with that look and feel. The static console methods
 * repeat Fenetre's rename rules but read their input from System.in.
 */
public class Main {
		
		/**
		 * One Scanner on System.in, shared by both console modes.
		 */
		static Scanner sc = new Scanner (System.in);
		static String repertoir, nom;
		static File f ;
		
		public static void main(String[] args) {
				
				if (args.length == 0){
						// Opens a 430 by 430 window that tries the Nimbus look.
						new Fenetre("RenameHelper", 430,430);
				}
				else if (args[0].equals("dossier")){
						RenameDirectory();
				}
				else if (args[0].equals("fichier")){
						RenameFile();
				}
				else{
						// The argument is a look and feel class name.
						new Fen(args[0]);
				}
		}
		public static void RenameDirectory(){
				System.out.print("Veuillez sp\u00e9cifier le chemin du r\u00e9pertoir :");
				repertoir = sc.nextLine();
				System.out.print("\n\nPar quel nom voulez vous rennomer les fichiers ? ");
				nom = sc.nextLine();
				// Unlike the window's version, no trailing separator is added and no extension
				// filter applies.
				f = new File(repertoir);
				if (f.listFiles() == null){
						System.out.print("\n\tDossier introuvable : "+repertoir);
						return;
				}
				for ( File nom1 : f.listFiles())
				{
						if (nom1.isDirectory() == false)
						{
								System.out.print("\n\t\t"+nom1.getAbsolutePath());
								System.out.print("\nRennome en : ");
								System.out.print(RenameFile(nom1)+"\n");
								// renameTo may replace an existing file, so a target that is
								// another file is refused.
								File cible = new File(RenameFile(nom1));
								if ((!cible.exists() || cible.equals(nom1)) && nom1.renameTo(cible)){
										System.out.print("\tChangement effectu\u00e9.");
								}
								else{
										System.out.print("\tEchec de changement.");
								}
								// Still the old path, since a File object keeps its path after
								// renameTo.
								System.out.print("\n\t"+nom1.getAbsolutePath());
						}

				}
		}
		public static void RenameFile(){
				System.out.print("Veuillez sp\u00e9cifier le chemin du fichier :");
				repertoir = sc.nextLine();
				System.out.print("\n\nPar quel nom voulez vous rennomer le fichier ? ");
				nom = sc.nextLine();
				File file = new File(repertoir);	
				
				System.out.print("\n\t\t"+ file.getAbsolutePath());
				System.out.print("\nRennome en : ");
				System.out.print(NewName(file, nom)+"\n");
				File cible = new File(NewName(file, nom));
				// Refused if another file already has the target path, as in the folder mode.
				if ((!cible.exists() || cible.equals(file)) && file.renameTo(cible)){
						System.out.print("\tChangement effectu\u00e9.");
				}
				else{
						System.out.print("\tEchec de changement.");
				}
				// Waits for one more line before returning, so the result stays visible until
				// Enter is pressed.
				sc.nextLine();
		}
		public static String FindNum(String str){
				String num = "";
				boolean bool = true;
				for (int i=0; i<str.length();i++){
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
		public static boolean IsNumber(char caractere){
				if (caractere == '0' || caractere == '1'|| caractere == '2'|| caractere == '3'|| caractere == '4'|| caractere == '5'|| caractere == '6'|| caractere == '7'|| caractere == '8'|| caractere == '9'){
						return true;
				}
				return false;
		}
		/**
		 * Reads the static nom rather than a parameter. It gives folder\nom_<first
		 * digits><extension>, with 'Dossier' instead of an extension when the name has no dot.
		 */
		public static String RenameFile(File file){
				String newName = file.getPath();
				int x = 0;
				String temp = "";
				for (int i =newName.length()-1; i>=0 ;i--){
						if (newName.charAt(i) == File.separatorChar){
								x=i;
								i=-1;
						}
				}
				for (int i=0; i<x ;i++ ){
						temp += newName.charAt(i);
				}
				temp = temp +File.separator+ nom +"_"+ FindNum(file.getName()) + Extension(file.getName());
				newName = temp;
				return newName;
		}
		/**
		 * The base name is str exactly as given, followed by the old extension.
		 */
		public static String NewName(File file, String str){
				String newName = file.getPath();
				int x = 0;
				String temp = "";
				for (int i =newName.length()-1; i>=0 ;i--){
						if (newName.charAt(i) == File.separatorChar){
								x=i;
								i=-1;
						}
				}
				for (int i=0; i<x ;i++ ){
						temp += newName.charAt(i);
				}
				temp = temp +File.separator + str + Extension(file.getName());
				newName = temp;
				return newName;
		}
		private static boolean HaveExtension(String nom){
				for (int i=nom.length()-1;i>=0;i--){
						if (nom.charAt(i)=='.'){
								return true;
						}
				}
				return false;
		}
		/**
		 * Returns the text from the last dot on, or 'Dossier' when there is no dot: 'Ep3.mkv'
		 * gives '.mkv'.
		 */
		private static String Extension(String nom){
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
