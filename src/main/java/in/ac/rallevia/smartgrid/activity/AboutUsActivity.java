/*
 * Shows a fixed description of the smart city pilot as styled text in a single text view, with an
 * up arrow in the action bar. onCreate inflates the layout, turns on up navigation, builds the
 * markup as one string literal and passes it to Html.fromHtml, which turns the supported tags into
 * formatted text. Nothing is read from the network or from storage.
 */
package in.ac.rallevia.smartgrid.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import in.ac.rallevia.smartgrid.R;

public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // getSupportActionBar returns null when the theme supplies no action bar, so this line
        // needs the activity's theme to provide one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The view with id csPostTitle receives the whole body text, not just a heading.
        TextView title = findViewById(R.id.csPostTitle);

        // The \n characters count only as whitespace to the HTML parser and add no line breaks;
        // the visible breaks come from the p, br and li tags.
        String bodyhtml = "<html>\n" +
                "<body>\n" +
                "<h2>Introduction to Smart City</h2>\n" +
                "<p>The Smart City definition varies from city to city and country to country, depending on the level of development,willingness to change and reform, resources and aspirations of the city residents.</p>\n" +
                "<p>Smart energy grids are the backbone of the future Smart Cities. The smart distribution system of the smart grid<br>will be responsible for intelligent management and operation of energy networks in cities.</p>\n" +
                "<p><strong>Smart City in IIT Kanpur Context:</strong></p>\n" +
                "<ul><li> Smart City at IIT Kanpur includes 10 substation of IIT kanpur power distribution network.</li><li> 10 substation of IIT kanpur feed around 9.2MW load of the institution.</li><li> The main substation is 33KV/11KV substation that takes supply from the grid.</li><li> The other substations are 11KV/440V substations which are connected to the main substation are responsible to feed the academic and residential load of IIT Kanpur.</li><li> The Smart City pilot is designed in such a way that the future expansion, upgradation, research and development works are possible.</li><li> Most of the smart devices will be connected in plug and play format. The technology framework will smart grid standards and protocols such as IEC61850 , Common Information Model for the seamless interoperability of data and message among various applications.</li><li> Enterprise service bus (ESB) will serve as the backbone for the data exchange under the smart city pilot.</li><li> It also includes home automation of 20 houses along with the 5kwP installation of PV system at each house.</li><li> Development of central control center is to be done where monitoring and control of all the substation will be done.</li></ul></body>\n" +
                "</html>\n";



        // fromHtml returns a Spanned, so the view shows headings, bold and paragraphs rather than
        // the raw tags.
        title.setText(Html.fromHtml(bodyhtml));

    }
}
