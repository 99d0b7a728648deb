package examples;

import uvterm.interfaces.IEmulationService;
import uvterm.ui.Terminal;

/**
 * Does the terminal host's part for one plug-in service: builds a Terminal with the given
 * properties, constructs the service, sends the fields joined with char 253, waits, prints what
 * the service answers, and destroys it.
 * Usage: ServiceHost SERVICE_CLASS [KEY=VALUE ...] FIELD ...
 */
public class ServiceHost {
	public static void main(String[] args) throws Exception {
		Terminal terminal = new Terminal();
		StringBuilder data = new StringBuilder();
		// args[0] is the service class. Any argument with '=' becomes a property, split at its
		// first '=', so a field can never contain '=' and a value may.
		for (int i = 1; i < args.length; i++) {
			if (args[i].contains("="))
				terminal.properties.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
			else
				data.append(data.length() > 0 ? String.valueOf((char) 253) : "").append(args[i]);
		}
		IEmulationService service;
		try {
			// The service needs a public constructor taking a Terminal. Its exceptions arrive
			// wrapped in InvocationTargetException.
			service = (IEmulationService) Class.forName(args[0]).getConstructor(Terminal.class).newInstance(terminal);
		} catch (java.lang.reflect.InvocationTargetException exc) {
			System.out.println("the service can't start: " + exc.getCause().getMessage());
			return;
		}
		service.sendData(data.toString());
		// getData is read only after waitData returns.
		service.waitData();
		System.out.println("getData: " + service.getData());
		service.destroy();
	}
}
