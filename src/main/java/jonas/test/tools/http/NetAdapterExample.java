/*
 * Posts a fixed nick and a password read from standard input to a login page. It then fetches a
 * second page with no form data.
 */
package jonas.test.tools.http;

import java.io.IOException;
import java.util.Vector;

import jonas.tools.data.Eingabe;
import jonas.tools.http.NetAdapter;
import jonas.tools.http.TransmittingData;

public class NetAdapterExample {

    public static void main(String[] args) throws IOException {
        NetAdapter na = new NetAdapter();
        Vector<TransmittingData> data = new Vector<TransmittingData>();
        data.add(new TransmittingData("nick", "admin"));
        data.add(new TransmittingData("pw", Eingabe.readString("PW?")));
        na.retrieveHtmlCode("http://www.guild.example/page/login.php", true, data);
        // This runs after the login request and passes null, so it sends no form data.
        na.retrieveHtmlCode("http://www.guild.example/page/pwtest.php", false, null);
    }
}
