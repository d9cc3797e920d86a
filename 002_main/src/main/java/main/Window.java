/*
 * Opens a Swing window where the user gives a reference language code and a comma-separated list
 * of other codes, and the Controlla button runs the check. For each of six properties-file name
 * patterns and each checked language, the keys in the checked file are compared with those in the
 * reference file. Every reference key absent from the checked file is listed as key=value under a
 * header naming that file. If nothing is missing, a success message is shown, and any exception
 * replaces the output with its message.
 */
package main;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class Window {

	private JFrame frame;
	private JTextField textLinguaPrincipale;
	private JTextField textLingueDaControllare;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Building and showing the frame is queued on the event dispatch thread, and a failure
		// during construction is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Window window = new Window();
					window.frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public Window() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.setBounds(100, 100, 500, 540);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every component is placed by its own setBounds pixel rectangle,
		// so the rectangles must not overlap when adding or moving components.
		frame.getContentPane().setLayout(null);

		final JTextArea textLingueMancanti = new JTextArea();
		textLingueMancanti.setFont(new Font("Roboto", Font.PLAIN, 12));
		textLingueMancanti.setLineWrap(true);
		textLingueMancanti.setEditable(false);
		final JScrollPane scroll = new JScrollPane(textLingueMancanti);
		scroll.setBounds(10, 211, 464, 235);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		frame.getContentPane().add(scroll);

		JLabel lblMancanti = new JLabel("Mancanti");
		lblMancanti.setHorizontalAlignment(SwingConstants.CENTER);
		lblMancanti.setFont(new Font("Roboto", Font.PLAIN, 18));
		lblMancanti.setBounds(10, 178, 464, 22);
		frame.getContentPane().add(lblMancanti);

		JLabel lblLinguaPrincipale = new JLabel("Lingua Principale");
		lblLinguaPrincipale.setHorizontalAlignment(SwingConstants.CENTER);
		lblLinguaPrincipale.setFont(new Font("Roboto", Font.PLAIN, 18));
		lblLinguaPrincipale.setBounds(10, 11, 464, 22);
		frame.getContentPane().add(lblLinguaPrincipale);

		JLabel lblLingueDaControllare = new JLabel("Lingue Da Controllare");
		lblLingueDaControllare.setHorizontalAlignment(SwingConstants.CENTER);
		lblLingueDaControllare.setFont(new Font("Roboto", Font.PLAIN, 18));
		lblLingueDaControllare.setBounds(10, 75, 464, 22);
		frame.getContentPane().add(lblLingueDaControllare);

		textLinguaPrincipale = new JTextField();
		textLinguaPrincipale.setFont(new Font("Roboto", Font.PLAIN, 12));
		textLinguaPrincipale.setHorizontalAlignment(SwingConstants.CENTER);
		textLinguaPrincipale.setText("en");
		textLinguaPrincipale.setBounds(10, 44, 464, 25);
		frame.getContentPane().add(textLinguaPrincipale);
		textLinguaPrincipale.setColumns(10);

		textLingueDaControllare = new JTextField();
		textLingueDaControllare.setFont(new Font("Roboto", Font.PLAIN, 12));
		textLingueDaControllare.setHorizontalAlignment(SwingConstants.CENTER);
		textLingueDaControllare.setText("it, pt, es");
		textLingueDaControllare.setBounds(10, 108, 464, 52);
		frame.getContentPane().add(textLingueDaControllare);
		textLingueDaControllare.setColumns(10);

		JButton bottoneControlla = new JButton("Controlla");
		// Any press of the button runs the check, by mouse or by keyboard.
		bottoneControlla.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evento) {
				try {
					// Clearing comes first because the loop below appends to the existing text,
					// and the success check after it relies on starting from empty.
					textLingueMancanti.setText("");
					// All spaces are removed before splitting, so "it, pt, es" becomes it, pt and
					// es; an empty field gives one empty code, producing names like
					// testi_generali_.properties.
					String[] lingueDaControllare = textLingueDaControllare.getText().replace(" ", "").split(",");
					ArrayList<String> mancanti = trovaTestiMancanti(textLinguaPrincipale.getText(), lingueDaControllare);
					for (String mancante : mancanti) {
						textLingueMancanti.setText(textLingueMancanti.getText() + mancante + "\n");
					}
					// The area is still empty only when no file reported a missing key.
					if (textLingueMancanti.getText().isEmpty()) {
						textLingueMancanti.setText("Tutto in ordine!\nEvvai!");
					}
				} catch (Exception e) {
					// The first failure, such as a file that cannot be opened, stops the whole
					// check, and its message replaces any partial output.
					textLingueMancanti.setText(e.getLocalizedMessage());
				}
			}
		});
		bottoneControlla.setForeground(Color.RED);
		bottoneControlla.setFont(new Font("Roboto", Font.PLAIN, 22));
		bottoneControlla.setBounds(163, 457, 161, 33);
		frame.getContentPane().add(bottoneControlla);
	}

	/** Trova i testi mancanti confrontandoli con la lingua corretta
	 * @param linguaCorretta prende i testi come metro di paragone
	 * @param lingueDaControllare le lingue da verificare
	 * @return le righe chiave=frase dei testi mancanti, precedute dal nome del file in cui mancano
	 */
	private static ArrayList<String> trovaTestiMancanti(String linguaCorretta, String[] lingueDaControllare) throws Exception {
		// Each %s is replaced by a language code, and the resulting relative names are opened
		// against the working directory.
		String[] nomiFile = {
				"testi_generali_%s.properties", 
				"testi_manuale_%s.properties",
				"testi_eventi_%s.properties",
				"testi_negozio_%s.properties",
				"testi_mana_%s.properties",
				"testi_tutorial_%s.properties"
		};
		
		ArrayList<String> mancanti = new ArrayList<>();
		// The outer loop is over file patterns, so results are grouped by file first and then by
		// language, for example generali for it, pt and es before any manuale file.
		for (String nomeFile : nomiFile) {
			String nomeFileCorretto = String.format(nomeFile, linguaCorretta);
			for (String lingua : lingueDaControllare) {
				String nomeFileDaControllare = String.format(nomeFile, lingua);
				ArrayList<String> chiaviTestoCorretto = prendiTutteLeChiaviDalTesto(nomeFileCorretto);
				ArrayList<String> chiaviTestoDaControllare = prendiTutteLeChiaviDalTesto(nomeFileDaControllare);
				// The checked keys come before the reference keys, so only keys present in the
				// reference and absent from the checked file are reported; extra keys in the
				// checked file are ignored.
				ArrayList<String> mancantiInFile = trovaMancanti(nomeFileCorretto, chiaviTestoDaControllare, chiaviTestoCorretto);
				if (!mancantiInFile.isEmpty()) {
					// The header is added only for files with at least one missing key.
					mancanti.add("\n----------------- " + nomeFileDaControllare + " -----------------\n");
					mancanti.addAll(mancantiInFile);
				}
			}
		}
		return mancanti;
	}
	
	/** Ritorna dall'insieme di tutte le chiavi del testo corretto, quelle mancanti nell'altro testo
	 */
	private static ArrayList<String> trovaMancanti(String nomeFileCorretto, List<String> chiaviTestoDaControllare, List<String> chiaviTestoCorretto) throws Exception {
		ArrayList<String> mancanti = new ArrayList<>();
		for (String chiave : chiaviTestoCorretto) {
			// Keys are compared as exact strings, so case or surrounding spaces matter; a key
			// repeated in the reference file is reported once per occurrence.
			if (!chiaviTestoDaControllare.contains(chiave)) {
				// The reference file is reopened and scanned from the top for each missing key.
				mancanti.add(chiave + "=" + prendiFraseDalTesto(nomeFileCorretto, chiave));
			}
		}
		return mancanti;
	}

	/** Ritorna tutte le chiavi presenti nel testo
	 */
	private static ArrayList<String> prendiTutteLeChiaviDalTesto(String nomeFile) throws Exception {
		ArrayList<String> chiavi = new ArrayList<>();

		BufferedReader br = new BufferedReader(new FileReader(nomeFile));
		String line = "";
		while ((line = br.readLine()) != null) {
			// Lines without "=" are skipped, and the key is the untrimmed text before the first
			// "=", so "a = b" yields "a ".
			if (line.contains("=")) {
				chiavi.add(line.split("=")[0]);
			}
		}

		br.close();
		return chiavi;
	}

	/** Prende la frase associata alla chiave
	 */
	private static String prendiFraseDalTesto(String nomeFile, String chiaveTesto) throws Exception {
		BufferedReader br = new BufferedReader(new FileReader(nomeFile));
		String line = "";
		while ((line = br.readLine()) != null) {
			// The first line that starts with the key followed by "=" is used, and the value is
			// everything after that line's own first "=".
			if (line.startsWith(chiaveTesto + "=")) {
				br.close();
				// The limit of 2 keeps later "=" signs in the value, so "a=b=c" gives "b=c".
				return line.split("=", 2)[1];
			}
		}
		br.close();
		// Keys come from the same file, so a match is expected; null is returned only when none is
		// found.
		return null;
	}
}
