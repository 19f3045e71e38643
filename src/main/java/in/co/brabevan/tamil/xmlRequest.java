/*
 * Fetches the text at a URL as one UTF-8 string, sending a fixed browser User-Agent header.
 */
package in.co.brabevan.tamil;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class xmlRequest {

	@SuppressLint("Assert")
	public String XMLUrlHttpRequest(final String address) {
		String xml_string = null;
		try { 
			final URL url = new URL(address);
			final URLConnection conn = url.openConnection();
			 // The header must be set before getInputStream connects, or URLConnection rejects it.
			 conn.setRequestProperty(
			 "User-Agent",
			
			 "Mozilla/5.0 (X11; U; Linux x86_64; en-GB; rv:1.8.1.6) Gecko/20070723 Iceweasel/2.0.0.6 (Debian-2.0.0.6-0etch1)"
			 );
			try (final BufferedReader in = new BufferedReader(
					new InputStreamReader(conn.getInputStream(), "utf-8"))) {
			String inputLine;
			while ((inputLine = in.readLine()) != null) {

				// readLine drops line endings and lines are joined with nothing between them, so
				// "a\nb" becomes "ab"; an empty body leaves null.
				xml_string = xml_string == null ? inputLine : xml_string + inputLine;
				// Runs only when assertions are enabled.
				assert !inputLine.contains("??");
			}
			}

		} catch (final Exception e) {
			// Any failure is printed and the caller gets null, as when nothing was read.
			e.printStackTrace();
			xml_string = null;
		}
		return xml_string;
	}

}
