/*
 * Opens the application's Swing window through Main.main with no arguments, answers its modal
 * boxes from the test thread, and checks labels, help texts, preview and renaming against a
 * temporary folder. repondre is the shared driver: it posts an action to the event thread, polls
 * for the dialog with the given title, and sets its JOptionPane's value so the blocked action can
 * go on. Each test calls ouvrir first, which dismisses the "Presentation" box before looking up
 * the window. fermer disposes every window after each test so that later lookups find only new
 * ones.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the real window under a display (Xvfb): each modal box is answered by setting the value
 * of its JOptionPane.
 */
public class FenetreTest {

	/**
	 * Each test gets a fresh directory that is removed afterwards, so renames never see another
	 * test's files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Runs r on the event thread, answers the box of that title once it shows, waits for r to
	 * end and returns the box's message.
	 */
	static Object repondre(Runnable r, String titre, Object reponse) throws Exception {
		// invokeLater and not invokeAndWait: the action blocks on a modal box until it is
		// answered, so waiting for it here would hang.
		SwingUtilities.invokeLater(r);
		// 100 polls of 100 ms give a box about ten seconds to appear before the test fails.
		for (int i=0; i<100; i++){
			for (Window w : Window.getWindows()){
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().equals(titre)){
					// The dialog built by JOptionPane holds the option pane as the first component
					// of its content pane; setting its value closes the box and makes the show
					// call return that value.
					JOptionPane jop = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeAndWait(() -> jop.setValue(reponse));
					// The empty task is queued behind the action that the answer released, so the
					// caller's assertions see what that action wrote.
					SwingUtilities.invokeAndWait(() -> {});
					return jop.getMessage();
				}
			}
			Thread.sleep(100);
		}
		// fail throws, so the return below is never reached.
		fail("Pas de boite " + titre);
		return null;
	}

	/**
	 * Folder with ep12.txt, ep13.txt, notes.md and a subfolder sub.
	 */
	static File dossier(TemporaryFolder tmp) throws Exception {
		File dir = tmp.newFolder();
		for (String nom : new String[]{"ep12.txt", "ep13.txt", "notes.md"}){
			new File(dir, nom).createNewFile();
		}
		// sub is a directory, which the tests expect to be reported as not compatible and left in
		// place.
		new File(dir, "sub").mkdir();
		return dir;
	}

	static String[] liste(File dir){
		// list gives names in no set order, so they are sorted before being compared with
		// assertArrayEquals.
		String[] noms = dir.list();
		Arrays.sort(noms);
		return noms;
	}

	static Fenetre ouvrir() throws Exception {
		Object message = repondre(() -> Main.main(new String[0]), "Presentation", JOptionPane.OK_OPTION);
		assertTrue(message.toString().contains("RenameHelper"));
		// Disposed frames from earlier tests can still be listed, and isShowing skips them.
		for (Frame fr : Frame.getFrames()){
			if (fr instanceof Fenetre && fr.isShowing()){
				return (Fenetre) fr;
			}
		}
		fail("Pas de fenetre");
		return null;
	}

	@After
	public void fermer(){
		// This also closes boxes left open by a failed test, which would otherwise match later
		// searches by title.
		for (Window w : Window.getWindows()){
			w.dispose();
		}
	}

	@Test
	public void demarrer() throws Exception {
		Fenetre fen = ouvrir();
		assertEquals("RenameHelper", fen.getTitle());
		assertTrue(fen.jtf.isShowing() && fen.jtf2.isShowing() && fen.jtf3.isShowing());
		assertTrue(fen.okButton.isShowing() && fen.apercu.isShowing());
		assertEquals("Valider", fen.okButton.getText());
		assertEquals("Apercu", fen.apercu.getText());
	}

	@Test
	public void aide() throws Exception {
		Fenetre fen = ouvrir();
		// Index i pairs each help button with a fragment of its help text.
		JButton[] boutons = {fen.infoButton, fen.infoButton2, fen.infoButton3};
		String[] textes = {"chemin absolu du dossier", "nom utilis\u00e9", "l'extension des fichier"};
		for (int i=0; i<3; i++){
			assertTrue(repondre(boutons[i]::doClick, "Info", JOptionPane.OK_OPTION).toString().contains(textes[i]));
		}
	}

	@Test
	public void apercu() throws Exception {
		Fenetre fen = ouvrir();
		File dir = dossier(tmp);
		fen.jtf.setText(dir.getPath());
		// This call returns, so the preview box it opens does not block the event thread and the
		// loop below can find it.
		SwingUtilities.invokeAndWait(fen.apercu::doClick);
		ZDialog zd = null;
		for (Window w : Window.getWindows()){
			if (w instanceof ZDialog && w.isShowing()){
				zd = (ZDialog) w;
			}
		}
		// ep12.txt with the default fields becomes file_12.txt: the digits 12 are kept, the prefix
		// file_ added and the extension txt kept.
		for (String str : new String[]{fen.jta.getText(), zd.jta.getText()}){
			assertTrue(str.contains("Nouveau nom : " + new File(dir, "file_12.txt")));
			assertTrue(str.contains("Nouveau nom : " + new File(dir, "file_13.txt")));
			assertTrue(str.contains(new File(dir, "notes.md") + " non compatible"));
			assertTrue(str.contains(new File(dir, "sub") + " non compatible"));
		}
		// Preview lists the new names but leaves every file as it was.
		assertArrayEquals(new String[]{"ep12.txt", "ep13.txt", "notes.md", "sub"}, liste(dir));

		// With an empty extension field, even .txt files count as not compatible.
		fen.jtf3.setText("");
		SwingUtilities.invokeAndWait(fen.apercu::doClick);
		assertTrue(fen.jta.getText().contains(new File(dir, "ep12.txt") + " non compatible"));
		fen.jtf.setText(new File(dir, "absent").getPath());
		SwingUtilities.invokeAndWait(fen.apercu::doClick);
		// A missing folder replaces the whole text with one line.
		assertEquals("\t-Dossier introuvable : " + new File(dir, "absent"), fen.jta.getText());
	}

	@Test
	public void valider() throws Exception {
		Fenetre fen = ouvrir();
		File dir = dossier(tmp);
		fen.jtf.setText(dir.getPath());
		// Answering no writes only the cancel line and renames nothing.
		repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.NO_OPTION);
		assertEquals("\t-Action annul\u00e9e", fen.jta.getText());
		assertArrayEquals(new String[]{"ep12.txt", "ep13.txt", "notes.md", "sub"}, liste(dir));

		fen.jtf3.setText("");
		repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		assertTrue(fen.jta.getText().contains(new File(dir, "ep12.txt") + " non compatible"));
		fen.jtf.setText(new File(dir, "absent").getPath());
		repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		assertEquals("\t-Dossier introuvable : " + new File(dir, "absent"), fen.jta.getText());

		fen.jtf.setText(dir.getPath());
		fen.jtf3.setText("txt");
		repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		// Only the two .txt files are renamed; notes.md and sub stay.
		assertArrayEquals(new String[]{"file_12.txt", "file_13.txt", "notes.md", "sub"}, liste(dir));
		assertTrue(fen.jta.getText().contains("Changement effectu\u00e9 avec succ\u00e8s."));

		// A new ep12.txt would go to the existing file_12.txt, so it stays.
		new File(dir, "ep12.txt").createNewFile();
		repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		assertArrayEquals(new String[]{"ep12.txt", "file_12.txt", "file_13.txt", "notes.md", "sub"}, liste(dir));
		assertTrue(fen.jta.getText().contains("Echec de changement"));
	}

	@Test
	public void regles() throws Exception {
		Fenetre fen = ouvrir();
		// Only the first number is taken: "a1b2" gives "1", not "12".
		assertEquals("1", fen.FindNum("a1b2"));
		File dir = tmp.getRoot();
		// Extension keeps the text from the last '.', or gives "Dossier" without one.
		assertEquals(new File(dir, "new.avi").getPath(), fen.NewName(new File(dir, "clip.v2.avi"), "new"));
		assertEquals(new File(dir, "newDossier").getPath(), fen.NewName(new File(dir, "LISEZMOI"), "new"));
		// A name without digits gives an empty number part: notes.md becomes file_.md.
		assertEquals(new File(dir, "file_.md").getPath(), fen.RenameFile(new File(dir, "notes.md")));
	}
}
