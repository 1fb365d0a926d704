package Generalknowledge.nibalabs.com;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ClsWebService
{
	// the game's web service; the setting kbc.service.url points it elsewhere
	public static final String SERVICE_URL_SETTING="kbc.service.url";

	// POSTs <ParamName>=<ParamValue> to <service url>/<MethodName>; the reply's body, or "" on any failure
	public String SendDataFromServer(String MethodName,String ParamName,String ParamValue)
	{
		HttpURLConnection objConn=null;
		try
		{
			// The setting is read on every call, so a change made between two calls reaches the
			// next one.
			URL objURL=new URL(System.getProperty(SERVICE_URL_SETTING,"http://localhost:8080")+"/"+MethodName);
			objConn=(HttpURLConnection)objURL.openConnection();
			objConn.setRequestMethod("POST");
			objConn.setDoOutput(true);
			objConn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			OutputStream objOut=objConn.getOutputStream();
			objOut.write((ParamName+"="+URLEncoder.encode(ParamValue,"UTF-8")).getBytes("UTF-8"));
			objOut.close();
			// HttpURLConnection throws here for a status of 400 and up, so a 500 from the service
			// also ends as "".
			InputStream objIn=objConn.getInputStream();
			ByteArrayOutputStream objResult=new ByteArrayOutputStream();
			byte[] Buffer=new byte[4096];
			// read blocks until at least one byte comes, so the loop ends only at -1, the end of
			// the body.
			for(int Read=objIn.read(Buffer);Read>0;Read=objIn.read(Buffer))
			{
				objResult.write(Buffer,0,Read);
			}
			objIn.close();
			return objResult.toString("UTF-8");
		}
		catch(Exception ex)
		{
			return "";
		}
		finally
		{
			// lets go of the connection and its streams, also where a write or read failed
			if(objConn!=null)
			{
				objConn.disconnect();
			}
		}
	}
}
