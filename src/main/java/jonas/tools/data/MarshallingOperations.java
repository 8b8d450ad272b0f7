/*
 * Converts objects to and from XML with JAXB. marshall creates a context for the object's runtime
 * class and writes indented XML to the caller's writer. unmarshall creates a context for the given
 * class and reads from the caller's reader through a namespace-aware SAX parser. Neither method
 * closes the stream it is given.
 */
package jonas.tools.data;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Provides static methods for marshalling and un-marshalling of various data.
 * 
 */
public class MarshallingOperations {

	public static void marshall(Object dto, Writer writer) throws JAXBException, PropertyException,
			IOException {
		// A new context is built on every call, and nothing is cached between calls.
		JAXBContext jaxbContext = JAXBContext.newInstance(dto.getClass());
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(dto, writer);
		// Flushing pushes buffered output to the target and leaves the writer open for the caller.
		writer.flush();
	}

	public static Object unmarshall(Class targetClass, Reader reader)
			throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(targetClass);
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		SAXSource source;
		try {
			// parse without resolving external entities or DTDs
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(reader));
		} catch (ParserConfigurationException | SAXException e) {
			// Parser setup failures surface as JAXBException, so callers handle a single checked
			// type.
			throw new JAXBException(e);
		}
		return unmarshaller.unmarshal(source);
	}
}
