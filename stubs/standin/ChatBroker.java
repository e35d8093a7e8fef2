/* Stand-in for the app's chat server: an embedded Moquette MQTT broker on 127.0.0.1, in memory,
   anonymous clients allowed. Runs and tests store url() as the chat_broker_url setting. */
package standin;

import io.moquette.broker.Server;

import java.net.ServerSocket;
import java.util.Properties;

public class ChatBroker {
    public final Server server = new Server();
    public final int port;

    public ChatBroker() throws Exception {
        this(freePort());
    }

    public ChatBroker(int port) throws Exception {
        this.port = port;
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        server.startServer(config);
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    public void stop() {
        server.stopServer();
    }
}
