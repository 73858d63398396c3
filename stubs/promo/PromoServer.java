// Stand-in for the publisher's promo server that app.ui.PromoConfig reads (the address is the
// promo_config_url setting, http://127.0.0.1:8089/promo.json). It serves one promo on this
// machine: its text, link and code as JSON, a plain picture, and the privacy-policy page.
// Run apart with: java -cp target/classes promo.PromoServer [port]
package promo;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class PromoServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String promo = "{\"info\":\"Try our new puzzle game!\",\"link\":\"http://127.0.0.1:" + port
                + "/app.html\",\"code\":\"PIECES\",\"image\":\"promo.png\"}";
        serve(server, "/promo.json", "application/json", promo.getBytes(StandardCharsets.UTF_8));
        serve(server, "/promo.png", "image/png", picture());
        serve(server, "/privacy.html", "text/html",
                "<html><body><h1>Privacy policy</h1><p>The game keeps its progress on this device.</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8));
        server.start();
        return server;
    }

    static void serve(HttpServer server, String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("promo server on http://127.0.0.1:" + port + "/promo.json");
    }
}
