/*
 * 替身服务 (stand-in): a small local replacement for the finger-vein verification server, which
 * these machines don't have. It is not the real server. It answers both wire formats of the
 * library on one port (EncoderImpl/DecoderImpl and T4SEncoderImpl/T4SDecoderImpl) and checks the
 * finger value of each request against an enrolment file.
 *
 * Start from the project root with the JDK's source launcher:
 *   java stubs/FingerVeinServer.java [port] [enrolment file]
 * The port defaults to the one in src/main/resources/socket.properties, the file to
 * stubs/fingers.txt (one teller a line: institution number, teller number, finger value).
 */
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

public class FingerVeinServer {

    /** 登记的柜员，每项为 {机构号, 柜员号, 指静脉特征值} */
    private static final List<String[]> TELLERS = new ArrayList<String[]>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        String file = args.length > 1 ? args[1] : "stubs/fingers.txt";
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            String[] teller = line.trim().split("\\s+");
            if (teller.length == 3 && !teller[0].startsWith("#")) {
                TELLERS.add(teller);
            }
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("stand-in verification server on 127.0.0.1:" + port + ", " + TELLERS.size() + " tellers from " + file);
        // 每个连接一次请求、一次应答
        while (true) {
            Socket socket = server.accept();
            try {
                socket.setSoTimeout(10000);
                serve(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
            } catch (Exception e) {
                System.out.println("exchange failed: " + e);
            } finally {
                socket.close();
            }
        }
    }

    private static int configuredPort() throws IOException {
        Properties props = new Properties();
        InputStream in = new FileInputStream("src/main/resources/socket.properties");
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return Integer.parseInt(props.getProperty("port").trim());
    }

    private static void serve(DataInputStream in, OutputStream out) throws IOException {
        // T4S: 4 位报文体长度，报文体以 PACKET_TYPE 710101 开头；主格式: 96 字节报文头，报文类型在 0-5
        byte[] start = read(in, 10);
        if (text(start, 4, 6).equals("710101")) {
            byte[] body = new byte[Integer.parseInt(text(start, 0, 4))];
            System.arraycopy(start, 4, body, 0, 6);
            in.readFully(body, 6, body.length - 6);
            String tlrNo = text(body, 22, 16).trim();
            String[] teller = find(null, tlrNo, text(body, 42, 512).trim());
            System.out.println("710101 TLR_NO=" + tlrNo + (teller != null ? " matched" : " not matched"));
            // T4SDecoderImpl 读取 72 字节报文头: 报文长度 4, 错误码 4, 错误信息 64
            out.write((pad("0000", 4) + result(teller)).getBytes());
            out.flush();
            return;
        }
        byte[] head = new byte[96];
        System.arraycopy(start, 0, head, 0, 10);
        in.readFully(head, 10, 86);
        String packetType = text(head, 0, 6).trim();
        byte[] body = read(in, Integer.parseInt(text(head, 53, 6).trim()));
        String[] teller = null;
        String replyBody = "";
        if (packetType.equals("510101")) {
            // T300000Request: TLR_NO 23-38, FPVER_LEN 60-63, FPVER 64-575
            teller = find(null, text(body, 23, 16).trim(), text(body, 64, Integer.parseInt(text(body, 60, 4).trim())));
        } else if (packetType.equals("100000")) {
            // T600000Request: INST_NO 7-22, FPVER_LEN 76-79, FPVER 80-591; 应答体为 CHECK_CODE(6) + TLR_NO(16)
            teller = find(text(body, 7, 16).trim(), null, text(body, 80, Integer.parseInt(text(body, 76, 4).trim())));
            if (teller != null) {
                replyBody = pad("0000", 6) + pad(teller[1], 16);
            }
        }
        System.out.println(packetType + (teller != null ? " matched " + teller[1] : " not matched"));
        // DecoderImpl 读取 122 字节报文头: 报文类型 6, 错误码 4, 错误信息 64, 记录数 3, 记录长度 4, 总长度 6, MAC 16, 扩展 19
        String mac = "";
        if (replyBody.length() > 0) {
            CRC32 crc = new CRC32();
            crc.update(replyBody.getBytes());
            mac = Long.toString(crc.getValue());
        }
        String len = String.valueOf(replyBody.length());
        String code = packetType.equals("510101") || packetType.equals("100000") ? result(teller)
                : pad("E009", 4) + pad("unknown packet type " + packetType, 64);
        out.write((pad(packetType, 6) + code + pad(replyBody.length() > 0 ? "1" : "0", 3) + pad(len, 4)
                + pad(len, 6) + pad(mac, 16) + pad("", 19) + replyBody).getBytes());
        out.flush();
    }

    /** 在登记文件中查找机构号(为 null 时不限)、柜员号(为 null 时不限)和特征值都相符的柜员 */
    private static String[] find(String instNo, String tlrNo, String fingerValue) {
        for (String[] teller : TELLERS) {
            if ((instNo == null || teller[0].equals(instNo)) && (tlrNo == null || teller[1].equals(tlrNo))
                    && teller[2].equals(fingerValue)) {
                return teller;
            }
        }
        return null;
    }

    /** 错误码(4) + 错误信息(64) */
    private static String result(String[] teller) {
        return teller != null ? pad("0000", 4) + pad("verified", 64) : pad("E001", 4) + pad("finger value does not match", 64);
    }

    private static byte[] read(DataInputStream in, int len) throws IOException {
        byte[] buf = new byte[len];
        in.readFully(buf);
        return buf;
    }

    /** 请求按平台默认字符集编码，与客户端一致 */
    private static String text(byte[] buf, int offset, int len) {
        return new String(buf, offset, len);
    }

    private static String pad(String s, int len) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < len) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
