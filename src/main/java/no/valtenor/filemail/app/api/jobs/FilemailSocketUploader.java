/*
 * Uploads one local file in chunks, each sent as a hand-built HTTP POST over its own TLS socket.
 * The query string carries the chunk offset, total size, transfer id and key, chunk size, runtime
 * string and an optional per-chunk MD5. uploadFile parses the transfer URL, prepares the digest
 * and calls uploadChunk until the server has acknowledged every byte. It stops early on
 * cancellation or after more than five failed chunks. Progress goes to the UpdateFileListener at
 * most every 250 ms, and the acknowledged offset, current chunk size and failure count persist on
 * the instance between calls.
 */
package no.valtenor.filemail.app.api.jobs;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.UploadInterruptedException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class FilemailSocketUploader {

	/**
	 * Static, so one flag serves every instance. It is cleared at the start of uploadFile and
	 * checked after each chunk and at each throttled progress update.
	 */
	public static boolean cancelUpload = false;

	private Repository repository;
	private String hostname, path;
	/**
	 * Replaced by an explicit port from the transfer URL when one is given.
	 */
	private int Port = 80;
	/**
	 * uploadChunk connects to this port on the resolved address.
	 */
	private final int SSLPort = 443;
	public boolean SSL = true;

	private File fileToSend;
	private String transferUrl, strTransferId, strTransferKey;
	/**
	 * Created once per instance and reused; digest() resets it, so each chunk's hash covers that
	 * chunk alone.
	 */
	private MessageDigest digest;
	private InetAddress addr;

	private boolean MD5 = true;
	/**
	 * Chunks start at 5242880 bytes (5 MiB). iMaxChunkSize is 12582912, and iFailedChunks counts
	 * failures for the whole instance, since uploadFile does not reset it.
	 */
	private int iChunksize = 5242880, iMaxChunkSize = 3145728*4, iFailedChunks = 0;

	private Transfer transferObject;
	/**
	 * lTotalSuccessfullyUploadedBytes advances only after a 200 OK, so it is the offset the next
	 * chunk starts from. lStartTime anchors the average rate passed to the listener.
	 */
	private long lStartTime, lChunkStartTime, lUploadedBytesOfCurrentChunk = 0, lTotalSuccessfullyUploadedBytes = 0;
	/**
	 * Time of the last progress callback, used to throttle updates to one per 250 ms.
	 */
	private long lLastUpdate = 0;

	public FilemailSocketUploader() {
		super();
	}

	/**
	 * A URL that cannot be parsed or resolved is logged and ends the upload with a
	 * FatalJobException.
	 */
	public void uploadFile(TransferFile file, Transfer transferObject, Repository repository, ConnectionHelper.UpdateFileListener updateFunction) throws FatalJobException {
		// Clears any earlier cancellation so a new upload is not stopped at once.
		cancelUpload = false;

		this.transferObject = transferObject;
		strTransferId = this.transferObject.getRemoteId();
		strTransferKey = this.transferObject.getTransferKey();
		fileToSend = new File(file.getUri().getPath());
		transferUrl = this.transferObject.getTransferUrl();
		this.repository = repository;
		lUploadedBytesOfCurrentChunk = 0;
		lTotalSuccessfullyUploadedBytes = 0;

		try {
			URL url = new URL(transferUrl);
			hostname = url.getHost();
			addr = InetAddress.getByName(hostname);
			SSL = url.getProtocol().equals("https");

			path = url.getPath();

			if (url.getPort() != -1) {
				Port = url.getPort();
			}	
		} catch (Exception e) {
			LogHelper.LogMessage("Error parsing URL " + transferUrl);
			throw new FatalJobException(new RuntimeException(e));
		}

		try {
			if (digest == null) {
				digest = MessageDigest.getInstance("MD5");
			}
		} catch (Exception e) {
			LogHelper.LogMessage("FMUploaderSocket: Error getting MD5 hasher " + e);
			e.printStackTrace();
			throw new FatalJobException(new RuntimeException(e));
		}

		// Start of the whole upload; the rate is bytes times 1000 divided by the milliseconds
		// since this point.
		lStartTime = new Date().getTime();

		// A zero-length file never enters the loop, so nothing is sent. A failed chunk leaves the
		// offset unchanged, and the next pass retries it.
		while (lTotalSuccessfullyUploadedBytes < fileToSend.length()) 
		{
			uploadChunk(updateFunction);

			// Cancellation returns normally, without an exception, so the caller cannot tell it
			// apart from completion by the return alone.
			if (cancelUpload == true)
			{
				return;
			}

			// Fails on the sixth failure. The message shows the acknowledged offset and the chunk
			// size that would be tried next.
			if (iFailedChunks > 5) {
				RuntimeException exception = new RuntimeException("Unable to upload chunk [" + lTotalSuccessfullyUploadedBytes + "-" + iChunksize + "] of " + fileToSend.getName());
				throw new UploadInterruptedException(exception, transferObject);
			}

		}
	}

	/**
	 * Sends one chunk starting at the acknowledged offset over a fresh connection. It advances the
	 * offset on a 200 OK; otherwise it counts a failure and shrinks the chunk size.
	 */
	private void uploadChunk(ConnectionHelper.UpdateFileListener updateFunction)
	{
		try {
			lChunkStartTime = new Date().getTime();
			SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(addr, SSLPort);
			// Ten-second read timeout, so a silent server ends the response read with
			// SocketTimeoutException.
			socket.setSoTimeout(10000);
			socket.setKeepAlive(false);
			socket.getKeepAlive();
			socket.startHandshake();
			// A raw SSLSocket does not check the certificate against the host name, so the default
			// verifier does it after the handshake; a mismatch is caught below and counted as a
			// failed chunk.
			if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, socket.getSession())) {
				socket.close();
				throw new SSLPeerUnverifiedException("Server certificate does not match host " + hostname);
			}

			OutputStream os = socket.getOutputStream();

			long lStart = lTotalSuccessfullyUploadedBytes;
			// The last chunk is cut to what remains. A 12,000,000-byte file sends 5,242,880 at 0,
			// 5,242,880 at 5,242,880 and 1,514,240 at 10,485,760.
			int	iChunkSize = (int) Math.min(iChunksize, fileToSend.length() - lStart);

			// FIXME: Encode the filename, might need to base64 or similar if it contains weird characters
			String strURLEncodedFilename = URLEncoder.encode(fileToSend.getName(), "UTF-8");

			byte buf[] = new byte[iChunkSize];
			FileInputStream fis = new FileInputStream(fileToSend);		
			// The whole chunk is read into memory after skipping to the acknowledged offset.
			fis.skip(lStart);
			fis.read(buf, 0, iChunkSize); //read file chunk into buffer

			String strMD5Hash = null;

			//Create MD5 for the chunk if requested			
			if (MD5 == true) {
				ByteBuffer md5_bb=ByteBuffer.allocate(buf.length);
				md5_bb.put( buf, 0, buf.length );
				digest.update(md5_bb.array(), 0, iChunkSize);				
				// NO_WRAP keeps newlines out of the query; then URL-encoded for '+', '/' and '='.
				strMD5Hash = URLEncoder.encode(Base64.encodeToString(digest.digest(), Base64.NO_WRAP), "UTF-8");
				md5_bb.clear();
			}

			// The runtime string goes URL-encoded into the query and raw into the User-Agent
			// header; spaces become underscores in both.
			String strURLEncodedRuntime = URLEncoder.encode(FileMailApplication.getVersionInfo().replace(" ", "_"), "UTF-8");
			String strRuntime = FileMailApplication.getVersionInfo().replace(" ", "_");

			//Create the URL

			String url = path + "?chunkpos=" + lStart + "&thefilename=" + strURLEncodedFilename + "&totalsize=" + fileToSend.length()+ 
					"&transferid=" + strTransferId + "&transferkey=" + strTransferKey + "&chunkSize=" + iChunkSize + "&runtime="+strURLEncodedRuntime;

			if (strMD5Hash != null) {
				url += "&md5=" + strMD5Hash;
			}

			LogHelper.LogMessage("Uploading " + fileToSend.getName() +" to "+  hostname + "/" + url);
			// Content-Length must equal the chunk bytes written below. Connection: Close makes the
			// server end the connection after replying, which lets the response reader reach end
			// of stream.
			String outData = "POST " + url + " HTTP/1.1\r\n" +
					"Host: " + hostname+ "\r\n" +
					"User-Agent: " + strRuntime + "\r\n" +
					"Accept: text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8\r\n" +
					"Accept-Language: nb,no;q=0.8,nn;q=0.6,en-us;q=0.4,en;q=0.2\r\n" +
					"Accept-Encoding: gzip;q=0,deflate;q=0\r\n" +
					"Accept-Charset: ISO-8859-1,utf-8;q=0.7,*;q=0.7\r\n" +
					"Connection: Close\r\n" +
					"Content-Length: " + iChunkSize + "\r\n" +
					"Content-Type: application/octet-stream\r\n" +
					"\r\n";

			// Headers are written through a character writer and flushed before the binary body,
			// so they reach the socket first.
			BufferedWriter headerWriter = new BufferedWriter(new OutputStreamWriter(os, Charset.defaultCharset()));
			// these are necessary to not mess up HTTP protocol!
			headerWriter.write(outData);
			headerWriter.flush();
			DataOutputStream out = new DataOutputStream(os);

			lUploadedBytesOfCurrentChunk = 0;

			while(lUploadedBytesOfCurrentChunk < iChunkSize)
			{
				// The body is written in slices of at most 102,400 bytes. A 5,242,880-byte chunk
				// takes 51 full slices and one of 20,480.
				long sizeToUpload = Math.min( iChunkSize - lUploadedBytesOfCurrentChunk, (100 * 1024));
				out.write(buf, (int)lUploadedBytesOfCurrentChunk, (int)sizeToUpload);
				lUploadedBytesOfCurrentChunk += sizeToUpload;

				// Progress is throttled to 250 ms. After 2,000,000 bytes in 4,000 ms, the reported
				// rate is 2,000,000 * 1000 / 4000 = 500,000 bytes per second.
				if (lLastUpdate + 250 < new Date().getTime())
				{
					lLastUpdate = (new Date()).getTime();
					updateFunction.onUpdate(lTotalSuccessfullyUploadedBytes + lUploadedBytesOfCurrentChunk,((lTotalSuccessfullyUploadedBytes + lUploadedBytesOfCurrentChunk) * 1000) / (new Date().getTime() - lStartTime));
					// Cancelling closes the socket mid-chunk and returns without advancing the
					// offset; uploadFile then sees the flag and returns.
					if (cancelUpload == true)
					{
						socket.close();
						return;
					}
					out.flush();
				}
			}

			fis.close();
			out.flush();

			InputStream inputStream = socket.getInputStream();
			String resultPart = getHttpRawResponse(inputStream);

			out.close(); //Closing it also closes the socket
			headerWriter.close();
			socket.close();

			// Check if the chunk was ok
			if (resultPart != null && resultPart.contains("200 OK")) {				
				lTotalSuccessfullyUploadedBytes += iChunkSize;
				updateFunction.onUpdate(lTotalSuccessfullyUploadedBytes,((lTotalSuccessfullyUploadedBytes + lUploadedBytesOfCurrentChunk) * 1000) / (new Date().getTime() - lStartTime));
			}
			else 
			{
				LogHelper.LogMessage("FMUploaderSocket: " + fileToSend.getName() + " chunk [" + lStart + "-" + (lStart + iChunksize) + "] failed for some reason. Uploading this chunk again.");

				// Retry with a smaller chunk
				iChunksize = Math.min(iMaxChunkSize, 2097152);	
				iFailedChunks++;
			}

		} catch (Exception e) {  		
			LogHelper.LogMessage("FMUploaderSocket Exception" + e);
			e.printStackTrace();

			iFailedChunks++;

			LogHelper.LogMessage("Trying to upload chunk again");
		}
	}

	/**
	 * Returns the raw response as CRLF-joined lines. Reading stops after the blank line when
	 * Content-Length is 0, once the body lines add up to Content-Length, or at end of stream. On a
	 * timeout or IO error, the text read so far is returned; the stream is closed in every case.
	 */
	private String getHttpRawResponse(InputStream is) {
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		String sLine;
		StringBuilder total = new StringBuilder();
		boolean bContentLengthFound = false;
		long lContentLength = -1, lTotalReceived = 0;
		try {			
			while ((sLine = r.readLine()) != null) {
				total.append(sLine + "\r\n");

				if (sLine.contains("Content-Length: ")) {
					// Sixteen is the length of "Content-Length: ", so the rest of the line is
					// parsed as the number.
					lContentLength = Long.parseLong(sLine.substring(16));
				}				

				// An empty line ends the headers; the body follows
				if (sLine == null || "".equals(sLine)) {
					bContentLengthFound = true;
					if (lContentLength == 0) {						
						break;
					}
					continue;
				}
				if (bContentLengthFound) {
					// Each body line is counted with its CRLF, so a body line "{}" adds 4 toward
					// Content-Length.
					lTotalReceived += (sLine+"\r\n").length();
					if (lContentLength == lTotalReceived) {
						break;
					}
				}
			}
		} catch (SocketTimeoutException ste) {
			LogHelper.LogMessage("Util.convertStreamToString: SocketTimeOutException... String received so far: '" + total.toString() + "'");			
		} catch (IOException ioe) {
			LogHelper.LogMessage("Error reading response from server: " + ioe);
			ioe.printStackTrace();			
		} finally {
			try {
				is.close();
			} catch (IOException ioe) {
			}
		}
		return total.toString();
	}	
}
