/*
 * Reads "-x=" and "-f=" arguments as a stylesheet path and a source XML path, checks their
 * extensions, and passes both to XstlTransform to write an HTML file next to the source. An
 * invalid path or a failed transform prints an error and exits with status 1.
 */
package com.privevo.java.main;

public final class TestMain {
	
	public static void main(String[] args) {
		String xslFilePath = "";
		String srcXmlPath = "";
		int len = args.length;
		for (int i=0; i<len; i++){
			String tmpArg = args[i];
			if (tmpArg.startsWith("-x")) {
				// Only the text between the first and second '=' is kept, so "-x=a=b" yields "a";
				// a later -x argument overrides an earlier one.
				xslFilePath = tmpArg.contains("=") ? tmpArg.split("=", -1)[1] : "";
			} else if (tmpArg.startsWith("-f")) {
				srcXmlPath = tmpArg.contains("=") ? tmpArg.split("=", -1)[1] : "";
			}			
		}
		
		TestMain testMain = new TestMain();
		testMain.createHtmlReportFromXmlSrcData(xslFilePath, srcXmlPath);
		
	}
	
	private void createHtmlReportFromXmlSrcData(String xslFilePath, String srcXmlPath) {
		// check the xsl template and source xml file path is valid!
		if (xslFilePath.length() == 0 || !xslFilePath.endsWith(".xstl")) {
			System.out.println("Error, source xstl file path is invalid!");
			System.exit(1);
		}
		
		if (srcXmlPath.length() == 0 || !srcXmlPath.endsWith(".xml")) {
			System.out.println("Error, source xml file path is invalid!");
			System.exit(1);
		}
		
		// replace swaps every ".xml" occurrence, not only the suffix, so "d.xml/r.xml" becomes
		// "d.html/r.html".
		String targetHtmlPath = srcXmlPath.replace(".xml", ".html");
		
		try {
			String output = XstlTransform.XmlXstlHtml(xslFilePath, srcXmlPath, targetHtmlPath);
			System.out.println("Xstl transform done and save: " + output);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
