/*
 * Runs Main with an argument in two ways. With "dossier" or "fichier", console starts a separate
 * JVM, feeds its answers on standard input, and the test checks the folder afterwards. With a
 * look-and-feel class name, Main opens a Fen window, which is driven with FenetreTest's helpers.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The starts that take an argument: the console renames as a separate process, and Fen.
 */
public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static void console(String arg, String entree) throws Exception {
		// The child uses the java binary of the running JVM.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The class path is relative, so the tests must run from the project root; output is
		// discarded so the child never blocks on a full pipe.
		Process p = new ProcessBuilder(java, "-cp", "target/classes", "Main", arg).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Closing the stream gives the child end of input after the supplied lines.
		try (OutputStream out = p.getOutputStream()){
			out.write(entree.getBytes(StandardCharsets.UTF_8));
		}
		// Exit code 0 is required even for a missing folder, as the last run of dossier shows.
		assertEquals(0, p.waitFor());
	}

	@Test
	public void dossier() throws Exception {
		File dir = FenetreTest.dossier(tmp);
		// Lines are the folder path, then the new name; unlike the window, the console also
		// renames notes.md, to show_.md.
		console("dossier", dir.getPath() + "\nshow\n");
		assertArrayEquals(new String[]{"show_.md", "show_12.txt", "show_13.txt", "sub"}, FenetreTest.liste(dir));
		new File(dir, "ep12.txt").createNewFile();
		// ep12.txt would become the existing show_12.txt, so it stays.
		console("dossier", dir.getPath() + "\nshow\n");
		assertArrayEquals(new String[]{"ep12.txt", "show_.md", "show_12.txt", "show_13.txt", "sub"}, FenetreTest.liste(dir));
		console("dossier", new File(dir, "absent").getPath() + "\nshow\n");
	}

	@Test
	public void fichier() throws Exception {
		File dir = FenetreTest.dossier(tmp);
		// Path, new name, then an empty line; ep12.txt becomes nouveau.txt, keeping its extension.
		console("fichier", new File(dir, "ep12.txt").getPath() + "\nnouveau\n\n");
		assertArrayEquals(new String[]{"ep13.txt", "notes.md", "nouveau.txt", "sub"}, FenetreTest.liste(dir));
		// ep13.txt would also become nouveau.txt, which exists, so nothing changes.
		console("fichier", new File(dir, "ep13.txt").getPath() + "\nnouveau\n\n");
		assertArrayEquals(new String[]{"ep13.txt", "notes.md", "nouveau.txt", "sub"}, FenetreTest.liste(dir));
	}

	@Test
	public void fen() throws Exception {
		// invokeAndWait returns here, so no modal box is shown before Fen; its title ends with the
		// class's simple name.
		SwingUtilities.invokeAndWait(() -> Main.main(new String[]{"javax.swing.plaf.metal.MetalLookAndFeel"}));
		Fen fen = null;
		for (Frame fr : Frame.getFrames()){
			if (fr instanceof Fen && fr.isShowing()){
				fen = (Fen) fr;
			}
		}
		assertEquals("Nom du look and feel : MetalLookAndFeel", fen.getTitle());
		File dir = FenetreTest.dossier(tmp);
		fen.jtf.setText(dir.getPath());
		FenetreTest.repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		// Only the folder field is set, yet only .txt files are renamed and notes.md is reported
		// as not compatible.
		assertArrayEquals(new String[]{"file_12.txt", "file_13.txt", "notes.md", "sub"}, FenetreTest.liste(dir));
		assertTrue(fen.jta.getText().contains(new File(dir, "notes.md") + " non compatible"));
		new File(dir, "ep12.txt").createNewFile();
		FenetreTest.repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		assertArrayEquals(new String[]{"ep12.txt", "file_12.txt", "file_13.txt", "notes.md", "sub"}, FenetreTest.liste(dir));
		fen.jtf.setText(new File(dir, "absent").getPath());
		FenetreTest.repondre(fen.okButton::doClick, "Demande de Confirmation", JOptionPane.YES_OPTION);
		assertEquals("\t-Dossier introuvable : " + new File(dir, "absent"), fen.jta.getText());
	}
}
