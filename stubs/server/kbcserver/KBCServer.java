/*
 * Stand-in for the game's web service (the real one is not rebuilt): the JDK's HttpServer in front of
 * an in-memory H2 database in SQL Server mode, answering the six methods that the app calls.
 * Start it alone with: mvn -q test-compile exec:java   (port 8080, the app's default service url)
 */
package kbcserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class KBCServer implements HttpHandler
{
	Connection objConn;
	HttpServer objServer;

	public KBCServer(int Port) throws Exception
	{
		org.h2.Driver.load();
		objConn=DriverManager.getConnection("jdbc:h2:mem:kbc;MODE=MSSQLServer;CASE_INSENSITIVE_IDENTIFIERS=TRUE;"
				+"INIT=RUNSCRIPT FROM 'classpath:kbcserver/kbc.sql'");
		objServer=HttpServer.create(new InetSocketAddress("localhost",Port),0);
		objServer.createContext("/",this);
		objServer.start();
	}
	public static void main(String[] args) throws Exception
	{
		new KBCServer(8080);
		System.out.println("KBC stand-in server on http://localhost:8080");
	}
	public String URL()
	{
		return "http://localhost:"+objServer.getAddress().getPort();
	}
	public void Stop() throws SQLException
	{
		objServer.stop(0);
		objConn.close();
	}

	public void handle(HttpExchange objExchange) throws IOException
	{
		String Body=new String(objExchange.getRequestBody().readAllBytes(),StandardCharsets.UTF_8);
		String Data=URLDecoder.decode(Body.substring(Body.indexOf('=')+1),StandardCharsets.UTF_8);
		byte[] Result;
		int Status=200;
		try
		{
			Result=Answer(objExchange.getRequestURI().getPath().substring(1),Data).getBytes(StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			Status=500;
			Result=String.valueOf(ex.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		objExchange.sendResponseHeaders(Status,Result.length==0?-1:Result.length);
		OutputStream objOut=objExchange.getResponseBody();
		objOut.write(Result);
		objOut.close();
	}

	synchronized String Answer(String Method,String Data) throws SQLException
	{
		// "deviceid,value" for the two methods that carry a value
		int Comma=Data.indexOf(',');
		String DeviceID=Comma<0?Data:Data.substring(0,Comma);
		String Value=Data.substring(Comma+1);
		switch(Method)
		{
		case "GenericQueryExecuteTable":
			return Rows(Data);
		case "GenericQueryExecuteSclar":
			String Rows=Rows(Data);
			return Rows.split("~~~~~")[0].split("`````")[0];
		case "Get_KBCQuestions":
			Register(DeviceID);
			return Rows("SELECT TOP 13 * FROM tbl_GK ORDER BY RAND()");
		case "Get_KBCMoney":
			Register(DeviceID);
			return Rows("SELECT * FROM tbl_GKUser WHERE DeviceID=?",DeviceID)+"*****"
					+Rows("SELECT TOP 10 * FROM tbl_GKUser ORDER BY Money DESC, Uid");
		case "Update_KBCMoney":
			Register(DeviceID);
			return Rows("UPDATE tbl_GKUser SET Money=Money+? WHERE DeviceID=?",Long.parseLong(Value),DeviceID);
		case "Set_KBCUserName":
			Register(DeviceID);
			return Rows("UPDATE tbl_GKUser SET UserName=? WHERE DeviceID=?",Value,DeviceID);
		default:
			throw new SQLException("No method "+Method);
		}
	}
	// a new device: no name, QuizID one above the highest Gid, no money
	void Register(String DeviceID) throws SQLException
	{
		if(Rows("SELECT Uid FROM tbl_GKUser WHERE DeviceID=?",DeviceID).equals(""))
		{
			Rows("INSERT INTO tbl_GKUser(UserName,DeviceID,QuizID,Money) SELECT '',?,MAX(Gid)+1,0 FROM tbl_GK",DeviceID);
		}
	}
	// the rows of a statement, fields joined by ````` and rows by ~~~~~; "" for an update
	String Rows(String Sql,Object... Params) throws SQLException
	{
		PreparedStatement objStmt=objConn.prepareStatement(Sql);
		for(int index=0;index<Params.length;index++)
		{
			objStmt.setObject(index+1,Params[index]);
		}
		StringBuilder Result=new StringBuilder();
		if(objStmt.execute())
		{
			ResultSet objRS=objStmt.getResultSet();
			int Columns=objRS.getMetaData().getColumnCount();
			while(objRS.next())
			{
				Result.append(objRS.getRow()>1?"~~~~~":"");
				for(int index=1;index<=Columns;index++)
				{
					Result.append(index>1?"`````":"").append(objRS.getString(index));
				}
			}
		}
		objStmt.close();
		return Result.toString();
	}
}
