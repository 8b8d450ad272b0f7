/*
 * Round-trips a JAXB root element through MarshallingOperations, and checks that unmarshalling
 * does not expand an external entity that points at a local file.
 */
package jonas.tools.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MarshallingOperationsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Public fields are bound by JAXB default, and the root element is named "message" after the
	 * class, which the hand-written XML below uses.
	 */
	@XmlRootElement
	public static class Message {
		public String text;
		public int number;
	}

	@Test
	public void marshalsAndUnmarshalsBack() throws Exception {
		Message m = new Message();
		m.text = "Hallo";
		m.number = 3;
		StringWriter xml = new StringWriter();
		MarshallingOperations.marshall(m, xml);

		Message back = (Message) MarshallingOperations.unmarshall(Message.class, new StringReader(xml.toString()));
		assertEquals("Hallo", back.text);
		assertEquals(3, back.number);
	}

	@Test
	public void externalEntitiesAreNotResolved() throws Exception {
		File secret = folder.newFile("secret.txt");
		Files.writeString(secret.toPath(), "geheim");
		// The DOCTYPE declares entity x as the URI of the file and uses it as the text element's
		// content.
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE message [<!ENTITY x SYSTEM \"" + secret.toURI()
				+ "\">]><message><text>&x;</text></message>";

		Message back = (Message) MarshallingOperations.unmarshall(Message.class, new StringReader(xml));
		// Passes whether the entity is dropped, leaving text null, or kept unexpanded, as long as
		// the file content never appears.
		assertTrue(back.text == null || !back.text.contains("geheim"));
	}
}
