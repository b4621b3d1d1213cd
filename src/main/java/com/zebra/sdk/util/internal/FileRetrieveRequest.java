/*
 * Sends a multipart "retrieve" request for one named printer file over a connection. The static
 * retrieve builds an instance, validateAndSend rejects a null or empty name with
 * IllegalArgumentException before anything is written, and writeRequest formats the part headers
 * around a fresh random boundary and writes them in one call.
 */
package com.zebra.sdk.util.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;

import java.util.UUID;

/**
 * Sends a request to the printer to retrieve a stored file.
*/
public class FileRetrieveRequest { 
    private Connection connection; 
    private String fileName; 
 
    public FileRetrieveRequest(Connection connection, String path) { 
        this.connection = connection; 
        this.fileName = path; 
    } 
 
 
    private void validateAndSend() throws ConnectionException { 
        if(fileName == null || fileName.isEmpty()) { 
        	throw new IllegalArgumentException("No file name specified"); 
        } 
        writeRequest(); 
    }
     
  private String randomBoundary() { 
        // A UUID string is 36 characters with four hyphens, each turned into 'Z'; doubling gives
        // 72 characters, cut to 65.
        String chars = UUID.randomUUID().toString().replaceAll("\\-|\\{|\\}", "Z"); 
        chars = chars + chars; 
        chars = chars.substring(0,65); 
        return chars; 
    } 
	
	/**
	 * Write a multipart retrieve command for the file to the printer.
	 */
	private void writeRequest() throws ConnectionException { 
		String formatStatement = 
	            "{}--%s\r\n" +
	            "Content-Disposition: filename=\"%s\"; action=\"retrieve\"\r\n" + 
	            "Content-Type: application/octet-stream\r\n" + 
	            "Content-Transfer-Encoding: binary\r\n" + 
	            "\r\n" + 
	            "\r\n" + 
	            "--%s--\r\n" + 
	            "\r\n"; 
		String chars = randomBoundary(); 
		// The same boundary opens and closes the part, so it must be generated once.
		String request = String.format(formatStatement, chars, fileName, chars);
		connection.write(request.getBytes()); 
	}

	public static void retrieve(Connection connection, String fileName) throws  ConnectionException { 
		FileRetrieveRequest req = new FileRetrieveRequest(connection, fileName); 
		req.validateAndSend();
	} 
	 
}
