/*
 * Reads an asset file into one string, line by line, dropping line terminators; when
 * insertBreakPoint is true each line is followed by <br>, so lines a and b give a<br>b<br>. Any
 * exception is swallowed, and the method returns the text read so far, which is empty if the file
 * cannot be opened.
 */
package com.dalnovex.autosmart.FortSillFCUv2.util;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetManagerHelper {
	public static String getFileContentIntoString(String filename, boolean insertBreakPoint) {
		String fileContent = "";
		try {
			AssetManager assetManager = AppCore.applicationContext.getAssets();
			InputStream input = assetManager.open(filename);
			InputStreamReader isr = new InputStreamReader(input);
			if (isr != null) {
				BufferedReader buffreader = new BufferedReader(isr);

				String line;
				while ((line = buffreader.readLine()) != null) {
					fileContent += line;
					if (insertBreakPoint) {
						fileContent += "<br>";
					}
				}
				isr.close();
			}
		} catch (Exception e) {
		}
		return fileContent;
	}
}
