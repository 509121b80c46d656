import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for Sky Music's music server, which can't be had: serves the catalogue in
 * catalogue.txt and the song files in songs/ over the wire format of shared/PROTOCOL.md, on
 * loopback only. Arguments: port (8088 by default), the folder holding the catalogue (stubs).
 */
public final class MusicServer implements HttpHandler {

    static final int PAGE_SIZE = 5;

    private final File folder;
    // each entry: String[] {kind, lists, title, code or body, id, file, network, lyrics}
    private final Vector entries = new Vector();

    MusicServer(File folder) throws IOException {
        this.folder = folder;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(folder, "catalogue.txt")), "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.length() > 0 && !line.startsWith("#"))
                entries.addElement(line.split("\\|", -1));
        }
        in.close();
    }

    /** Starts the server on the loopback port (0: any free one) and returns it. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MusicServer handler = new MusicServer(folder);
        server.createContext("/get_skymusik_response", handler);
        server.createContext("/get_skymusik_content", handler);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088, new File(args.length > 1 ? args[1] : "stubs"));
        System.out.println("music server stand-in on http://localhost:" + server.getAddress().getPort());
    }

    public void handle(HttpExchange exchange) throws IOException {
        DataInputStream in = new DataInputStream(exchange.getRequestBody());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int status = 200;
        if (exchange.getRequestURI().getPath().endsWith("content")) {
            in.readByte();
            String[] song = song(in.readLong());
            if (song == null)
                status = 404;
            else
                bytes.write(read(song));
        } else {
            in.readUTF();
            answer(in, out);
        }
        exchange.sendResponseHeaders(status, bytes.size() == 0 ? -1 : bytes.size());
        OutputStream body = exchange.getResponseBody();
        body.write(bytes.toByteArray());
        body.close();
    }

    private void answer(DataInputStream in, DataOutputStream out) throws IOException {
        byte command = in.readByte();
        if (command == 84 || command == 83 || command == 85) {
            String list = command == 84 ? "0" : command == 83 ? "1" : "2";
            Vector found = new Vector();
            for (int i = 0; i < entries.size(); i++) {
                String[] e = (String[]) entries.elementAt(i);
                if (("," + e[1] + ",").indexOf("," + list + ",") >= 0)
                    found.addElement(e);
            }
            if (found.isEmpty())
                out.writeByte(0);
            else
                page(out, command, found, in.readInt());
        } else if (command == 87) {
            String keyword = in.readUTF().trim().toLowerCase();
            int page = in.readInt();
            if (keyword.length() == 0) {
                out.writeByte(33);
                out.writeUTF("Tìm kiếm");
                out.writeUTF("Vui lòng nhập từ khóa cần tìm.");
                return;
            }
            Vector found = new Vector();
            for (int i = 0; i < entries.size(); i++) {
                String[] e = (String[]) entries.elementAt(i);
                if (e[0].equals("song") && e[2].toLowerCase().indexOf(keyword) >= 0)
                    found.addElement(e);
            }
            page(out, command, found, page);
        } else if (command == 86) {
            String[] song = song(in.readLong());
            out.writeByte(86);
            out.writeUTF(song == null ? "" : song[7].replace("\\n", "\n"));
        } else {
            out.writeByte(2);
        }
    }

    /** Writes the reply type, the page asked for, and that page of the list. */
    private void page(DataOutputStream out, byte command, Vector found, int page) throws IOException {
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int first = (page - 1) * PAGE_SIZE;
        int last = Math.min(found.size(), first + PAGE_SIZE);
        out.writeByte(command);
        out.writeInt(page);
        out.writeInt(pages);
        out.writeInt(Math.max(0, last - first));
        for (int i = first; i < last; i++) {
            String[] e = (String[]) found.elementAt(i);
            if (e[0].equals("song")) {
                out.writeByte(1);
                out.writeUTF(e[2]);
                out.writeUTF(e[3]);
                out.writeLong(Long.parseLong(e[4]));
                out.writeUTF(e[5].substring(e[5].lastIndexOf('.') + 1));
                out.writeInt((int) ((file(e).length() + 1023) / 1024));
                out.writeInt(Integer.parseInt(e[6]));
            } else {
                out.writeByte(2);
                out.writeUTF(e[2]);
                out.writeUTF(e[3]);
            }
        }
    }

    private String[] song(long id) {
        for (int i = 0; i < entries.size(); i++) {
            String[] e = (String[]) entries.elementAt(i);
            if (e[0].equals("song") && Long.parseLong(e[4]) == id)
                return e;
        }
        return null;
    }

    private File file(String[] song) {
        return new File(new File(folder, "songs"), song[5]);
    }

    private byte[] read(String[] song) throws IOException {
        File file = file(song);
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        in.readFully(data);
        in.close();
        return data;
    }
}
