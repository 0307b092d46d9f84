/*
 * Tests for the command-line entry point and the XSLT-to-HTML transform. Each test writes its
 * stylesheet and XML into a fresh temporary folder, then checks the HTML file produced and the
 * printed output. Error cases run the entry point in a child JVM and check its exit status.
 */
package com.privevo.java.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestMainTest {
	/**
	 * JUnit gives each test its own empty directory and removes it afterwards, so file names may
	 * repeat across tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String write(String name, String text) throws Exception {
		File file = tmp.newFile(name);
		Files.writeString(file.toPath(), text);
		return file.getPath();
	}

	/**
	 * Wraps template markup in an XSLT 1.0 root element, so each test supplies only the templates
	 * it needs.
	 */
	private String stylesheet(String body) {
		return "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" + body + "</xsl:stylesheet>";
	}

	@Test
	public void mainWritesHtmlReportBesideXml() throws Exception {
		String xsl = write("r.xstl", stylesheet("<xsl:template match=\"/\"><ul><xsl:for-each select=\"items/item\"><li><xsl:value-of select=\".\"/></li></xsl:for-each></ul></xsl:template>"));
		String xml = write("d.xml", "<items><item>apple</item><item>bread</item></items>");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The extra "=old" after the stylesheet path still leads to success, so the value is
			// expected to parse with it present.
			TestMain.main(new String[] {"-x=" + xsl + "=old", "-f=" + xml});
		} finally {
			// Restores stdout even when main throws, so later tests print normally.
			System.setOut(out);
		}
		// The report is expected beside the XML, named with its base name and an html extension.
		File html = new File(tmp.getRoot(), "d.html");
		String report = Files.readString(html.toPath());
		assertTrue(report, report.contains("<li>apple</li><li>bread</li>"));
		assertEquals("Xstl transform done and save: " + html.getAbsolutePath(), printed.toString().trim());
	}

	@Test
	public void transformForcesHtml() throws Exception {
		String xsl = write("x.xstl", stylesheet("<xsl:output method=\"xml\"/><xsl:template match=\"/\"><p>a<br/>b</p></xsl:template>"));
		String xml = write("x.xml", "<a/>");
		String target = new File(tmp.getRoot(), "x.html").getPath();
		// The stylesheet asks for xml output, yet the expected "<br>" rather than "<br/>" shows
		// HTML serialization is applied.
		assertEquals(new File(target).getAbsolutePath(), XstlTransform.XmlXstlHtml(xsl, xml, target));
		String report = Files.readString(new File(target).toPath());
		assertTrue(report, report.contains("<p>a<br>b</p>"));
	}

	@Test
	public void invalidInputPrintsErrorAndExitsOne() throws Exception {
		String xsl = write("v.xstl", stylesheet(""));
		String xml = write("v.xml", "<a/>");
		String bad = write("bad.xstl", stylesheet("<xsl:template>"));
		String[][] cases = {
			{"Error, source xstl file path is invalid!", "-x=v.xsl", "-f=" + xml},
			{"Error, source xstl file path is invalid!", "-x", "-f=" + xml},
			{"Error, source xml file path is invalid!", "-x=" + xsl},
			{"Error, source xml file path is invalid!", "-x=" + xsl, "-f="},
			{"TransformerConfigurationException", "-x=" + bad, "-f=" + xml},
		};
		String java = System.getProperty("java.home") + "/bin/java";
		for (String[] c : cases) {
			// Each case gets its own JVM so its exit status can be read from waitFor; c[0] holds
			// the expected message and the remaining entries are the arguments.
			ProcessBuilder pb = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), TestMain.class.getName());
			for (int i = 1; i < c.length; i++) {
				pb.command().add(c[i]);
			}
			// Merges stderr into stdout, so the message counts whichever stream it went to.
			Process p = pb.redirectErrorStream(true).start();
			String output = new String(p.getInputStream().readAllBytes());
			assertEquals(output, 1, p.waitFor());
			assertTrue(output, output.contains(c[0]));
		}
	}
}
