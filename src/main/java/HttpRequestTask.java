/*
 * Makes one HTTP POST to serverUrl + "/get_skymusik_response" on its own thread and passes the
 * response bytes, or null on failure, to MainCanvas.handleResponse along with songId. The body is
 * AppState.statusText followed by a one-byte command and its arguments, chosen from requestType,
 * AppState.selectedIndex and AppState.mode. A non-200 reply or a read error after sending gives
 * handleResponse an array with whatever was read, possibly empty, instead of null.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequestTask implements Runnable {

    /**
     * songId is written by commands 82 and 86 and always handed back to the callback.
     */
    private long songId;
    /**
     * requestArg is written as an int after most command bytes; command 81 sends none.
     */
    private int requestArg;
    private String serverUrl;
    private MainCanvas callback;
    /**
     * requestType selects the body. 0 picks the command from selectedIndex and 86 sends byte 86
     * with songId. Any other value sends only statusText, reads nothing, and yields an empty
     * array.
     */
    private int requestType;

    public HttpRequestTask(MainCanvas appCanvas, long songIdValue, int requestSubtype, int requestCode, String serverUrlValue) {
        this.songId = songIdValue;
        this.requestArg = requestSubtype;
        this.serverUrl = serverUrlValue;
        this.callback = appCanvas;
        this.requestType = requestCode;
    }

  @Override
  public final void run() {
      HttpConnection httpClient = null;
      DataInputStream inputStream = null;
      byte[] data = new byte[100];
      ByteArrayOutputStream responseData = new ByteArrayOutputStream();
      DataOutputStream outputStream;

      try {
          // If opening or writing the first field fails, handleResponse gets null, the connection
          // is closed, and run returns before the main try.
          httpClient = (HttpConnection)Connector.open(serverUrl + "/get_skymusik_response");
          httpClient.setRequestMethod(HttpConnection.POST);
          httpClient.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
          httpClient.setRequestProperty("Content-Language", "en-US");
          outputStream = httpClient.openDataOutputStream();
          // DataOutputStream.writeUTF writes a two-byte length followed by modified UTF-8, so
          // statusText always leads the body.
          outputStream.writeUTF(AppState.statusText);
      } catch (Exception ex) {
          ex.printStackTrace();
          callback.handleResponse(null, songId);
          try {
              if (httpClient != null)
                  httpClient.close();
          } catch (Exception closeError) {
              System.out.println(closeError);
          }
          return;
      }

      try {
          if (requestType == 0) {
              // Indexes 0, 1 and 2 send bytes 84, 83 and 85 with the int argument. Index 3 sends
              // 87, the search keyword, then the int. Index 4 sends 81 alone in mode 0, or else
              // 82, the long songId and the int. Any other index throws, and the outer catch
              // passes null.
              switch (AppState.selectedIndex) {
                  case 0:
                      outputStream.writeByte(84);
                      outputStream.writeInt(requestArg);
                      break;

                  case 1:
                      outputStream.writeByte(83);
                      outputStream.writeInt(requestArg);
                      break;

                  case 2:
                      outputStream.writeByte(85);
                      outputStream.writeInt(requestArg);
                      break;

                  case 3:
                      outputStream.writeByte(87);
                      outputStream.writeUTF(AppState.searchKeyword);
                      outputStream.writeInt(requestArg);
                      break;

                  case 4:
                      if (AppState.mode == 0)
                          outputStream.writeByte(81);
                      else {
                          outputStream.writeByte(82);
                          outputStream.writeLong(songId);
                          outputStream.writeInt(requestArg);
                      }
                      break;

                  default:
                      throw new Exception("connect error");
              }

              // Closing the output ends the request body, and getResponseCode then waits for the
              // server's reply.
              outputStream.flush();
              outputStream.close();

              try {
                  // Failures here are only printed, so the callback still gets the bytes gathered
                  // so far and not null.
                  int responseCode = httpClient.getResponseCode();
                  if (responseCode == 200) {
                      inputStream = httpClient.openDataInputStream();
                      int bytesRead = 0;

                      // The loop reads 100-byte chunks until read returns -1 at end of stream, or
                      // 0, and appends each chunk to responseData.
                      for (bytesRead = inputStream.read(data); bytesRead > 0; bytesRead = inputStream.read(data)) {
                          responseData.write(data, 0, bytesRead);
                          data = new byte[100];
                      }
                  } else {
                      // A non-200 code is logged, and the callback gets an empty array.
                      System.out.println("Response code:" + responseCode);
                  }
              } catch (Exception ex) {
                  ex.printStackTrace();
              }
          } else if (requestType == 86) {
              System.out.println("request lyrics:" + songId);
              outputStream.writeByte(86);
              outputStream.writeLong(songId);
              outputStream.flush();
              outputStream.close();

              // Unlike the branch above, this one drops read errors and non-200 codes silently.
              try {
                  int responseCode = httpClient.getResponseCode();
                  if (responseCode == 200) {
                      inputStream = httpClient.openDataInputStream();
                      int bytesRead = 0;

                      for (bytesRead = inputStream.read(data); bytesRead > 0; bytesRead = inputStream.read(data)) {
                          responseData.write(data, 0, bytesRead);
                          data = new byte[100];
                      }
                  }
              } catch (Exception ex) {
              }
          }

          // The array is never null here, though it may be empty.
          callback.handleResponse(responseData.toByteArray(), songId);
      } catch (Exception ex) {
          callback.handleResponse(null, songId);
          ex.printStackTrace();
      } finally {
          // The output stream is closed inside each branch, so this closes only the input stream
          // and the connection.
          try {
              if (inputStream != null)
                  inputStream.close();

              if (httpClient != null)
                  httpClient.close();
          } catch (Exception ex) {
              System.out.println(ex);
          }
      }
  }

  /**
   * run executes on a new thread, not the caller's. If the thread cannot start, the error is only
   * printed, and handleResponse is never called.
   */
  public final void start() {
      Thread thread = new Thread(this);

      try {
          thread.start();
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }
}
