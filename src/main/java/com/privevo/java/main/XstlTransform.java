/*
 * Compiles an XSLT stylesheet from a file, sets UTF-8 HTML output, and applies it to a source XML
 * file. The result is written to the target file, whose absolute path is returned. The class keeps
 * no state, and errors propagate as exceptions.
 */
package com.privevo.java.main;

import java.io.File;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public final class XstlTransform {
	private XstlTransform() {
		
	}
	
	public static String XmlXstlHtml(String xslFilePath, String srcXmlPath, String targetHtmlPath) throws Exception {
		TransformerFactory factory = TransformerFactory.newInstance();
		StreamSource source = new StreamSource(new File(xslFilePath));
		Transformer tx = factory.newTransformer(source);
		// The stylesheet's own output properties are read first, so only the encoding and the
		// method are overridden.
		Properties properties = tx.getOutputProperties();
		properties.setProperty(OutputKeys.ENCODING, "UTF-8");
		properties.setProperty(OutputKeys.METHOD, "html");
		tx.setOutputProperties(properties);
		
		StreamSource xmlSource = new StreamSource(new File(srcXmlPath));
		File targetFile = new File(targetHtmlPath);
		StreamResult result = new StreamResult(targetFile);
		
		tx.transform(xmlSource, result);
		return targetFile.getAbsolutePath();
	}
}
