package jonas.tools.stun;

import de.javawi.jstun.attribute.MessageAttributeException;
import de.javawi.jstun.attribute.MessageAttributeParsingException;
import de.javawi.jstun.header.MessageHeaderParsingException;
import de.javawi.jstun.test.DiscoveryTest;
import de.javawi.jstun.util.UtilityException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import jonas.tools.data.Eingabe;

public class PublicIPRetriever {
	public static boolean trace = false;

	/**
	 * STUN server asked by discoverPublicIPfor; set with the system property stun.server.
	 */
	public static String stunServer = System.getProperty("stun.server", "jstun.javawi.de");

	/**
	 * Whatever getLocalHost resolves to; this may be a loopback address.
	 */
	public static InetAddress getDefaultLocalAddress() throws UnknownHostException {
		return InetAddress.getLocalHost();
	}

	/**
	 * Gibt eine lokale Adresse zurück, welche entweder die erste privat-lokale oder die mittels getLocalHost ist
	 * @return Eine lokale Inet-adresse
	 */
	public static InetAddress getFirstLocalAddress() throws UnknownHostException {
		// Falls back to getLocalHost when no suitable interface address exists.
		List<InetAddress> list = retrieveLocalIPs();
		return list.size() > 0 ? list.get(0) : getDefaultLocalAddress();
	}

	/**
	 * @return Die erste per STUN ermittelte öffentliche Adresse oder null
	 */
	public static InetAddress getFirstPublicAddress() {
		List<InetAddress> list = retrievePublicIPs(true);
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Gibt, mit User-Interaktion, eine öffentl. Adresse zurück
	 * 
	 * @return Die gewählte Adresse
	 * @throws SocketException
	 * @throws ClassNotFoundException
	 */
	public static InetAddress getPublicAddress() throws SocketException, ClassNotFoundException {
		List<InetAddress> list = retrievePublicIPs(false);
		return getElementFrom(list, "Wähle public Adresse: ");
	}

	/**
	 * Keeps only IPv4 addresses that are neither loopback nor link-local, in interface order. Any
	 * error is printed, and the addresses found up to then are still returned.
	 */
	private static List<InetAddress> retrieveLocalIPs() {
		List<InetAddress> localIPs = new LinkedList<InetAddress>();

		try {
			// iterate over the network interfaces known to java
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface iface = interfaces.nextElement();
				// iterate over the addresses associated with the interface
				Enumeration<InetAddress> iaddresses = iface.getInetAddresses();
				while (iaddresses.hasMoreElements()) {
					InetAddress iaddress = iaddresses.nextElement();
					// we look only for ipv4 addresses
					if (Class.forName("java.net.Inet4Address").isInstance(iaddress)) {
						// skip loopback and link-local addresses
						if (!iaddress.isLoopbackAddress() && !iaddress.isLinkLocalAddress()) {
							// add to the list that we will return
							localIPs.add(iaddress);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localIPs;
	}

	/**
	 * Runs one STUN query per local IPv4 address. A failing address is only logged and the loop
	 * moves on, so the result may be empty but is never null. With useFirst the loop stops at the
	 * first public address found.
	 */
	private static List<InetAddress> retrievePublicIPs(boolean useFirst) {
		List<InetAddress> publicIPs = new LinkedList<InetAddress>();

		try {
			// first get local ips
			List<InetAddress> localIPs = retrieveLocalIPs();

			// for each local ip stun
			for (InetAddress iaddress : localIPs) {
				if (trace) {
					printAdr("-local IP: ", iaddress);
				}

				try {
					// discover with stun
					InetAddress pub = discoverPublicIPfor(iaddress);

					// process result
					if (trace) {
						printAdr(" -> public IP: ", pub);
					}
					if (pub != null) {
						publicIPs.add(pub);
						if (useFirst) {
							// return the first one found
							return publicIPs;
						}
					}
				} catch (Exception e) {
					System.out.println("Warning: Could not determine public IP of adr " + iaddress + ": " + e.getMessage() + " <- " + e.getClass().getSimpleName());
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return publicIPs;
	}

	private static InetAddress discoverPublicIPfor(InetAddress iaddress) throws SocketException, UnknownHostException, MessageAttributeParsingException, MessageHeaderParsingException, UtilityException, IOException, MessageAttributeException {
		// Queries the STUN server on port 3478, the standard STUN port, binding to the given local
		// address and any free local port.
		DiscoveryTest test = new DiscoveryTest(iaddress, 0, stunServer, 3478);
		return test.test().getPublicIP();
	}

	/**
	 * No prompt appears for zero or one entry. Otherwise the printed indices start at 0, matching
	 * the list index that is read back.
	 */
	private static InetAddress getElementFrom(List<InetAddress> list, String prompt) {
		if (list == null || list.size() < 1) {
			return null;

		} else if (list.size() == 1) {
			return list.get(0);

		} else {
			int i = 0;
			for (InetAddress ad : list) {
				System.out.println(i + ":\t" + ad);
				i++;
			}

			return list.get(Eingabe.readInt(prompt));
		}
	}

	public static void main(String[] args) throws SocketException, ClassNotFoundException, UnknownHostException {
		trace = true;

		InetAddress localAdr = PublicIPRetriever.getFirstLocalAddress();
		printAdr("The Local Adr: ", localAdr);

		System.out.println("Determining public adr...");
		InetAddress pub = PublicIPRetriever.getFirstPublicAddress();
		printAdr("The Public Adr: ", pub);
	}

	private static void printAdr(String label, InetAddress adr) {
		// Handles null so that a failed lookup can still be traced.
		String text = adr != null ? adr.getHostAddress() + " aka " + adr.getHostName() : "NULL";
		System.out.println(label + text + " (" + adr + ")");
	}

}
