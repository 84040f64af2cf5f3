/*
 * Manual check: prints the current time from CustomDate at millisecond and at second precision as
 * "yyyy-MM-dd'T'HH:mm:ss.SSS", then opens a fixed local XML file with CustomXml. Any exception is
 * printed rather than thrown.
 */
package uk.co.calvifen.framework;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.co.calvifen.framework.files.CustomXml;
import uk.co.calvifen.framework.utils.CustomDate;

public class testClass {

    static Logger logger = LogManager.getLogger(testClass.class);

    public static void main (String [] args){
        try {
            System.out.print(CustomDate.convertDateTime(CustomDate.getLongDateTime("MilliSecond"), "yyyy-MM-dd'T'HH:mm:ss.SSS"));
            System.out.print("\n" + CustomDate.convertDateTime(CustomDate.getLongDateTime("Second"), "yyyy-MM-dd'T'HH:mm:ss.SSS"));
            CustomXml xml =  new CustomXml();
            xml.openXml("c:\\abc\\P17x_TBXCXXX_ADDREG_9900000000014429_1_ts3.xml");
        }
        catch (Exception e) {
            System.out.println("I am in main: "+ e);
        }



    }
}
