package jonas.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jonas.tools.command.Command;

//ActionListener, der Befehlsklassen aus dem im Konstruktor uebergebenen Paket ausfuehrt.
public class CommandListener implements ActionListener {

	private String commandPackage;

	public CommandListener(String commandPackage) {
		this.commandPackage = commandPackage;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCmd = e.getActionCommand();
		System.out.println("Invoked: " + actionCmd);
		try {
			// Ermittle Klasse des "Befehls" durch den Konfigurations-String
			Class<?> cls = Class.forName(commandPackage + actionCmd);
			// Führe die Klasse aus (muss zuvor die passende Features besitzen,
			// zum korrekten Ausführen...)
			Command cmd = (Command) cls.newInstance();
			cmd.execute();
		} catch (Exception e1) {
			System.out.println("problematic command: " + actionCmd + " -> "
					+ e1.getMessage());
			e1.printStackTrace();
		}
	}
}
