// Stand-in backend (see StandInServer): the MQTT broker where the cloud's IoT broker would be, and the
// MQTT model the app connects with. Moquette (io.moquette:moquette-broker) listens with TLS on port 8883
// (the port the AWS IoT SDK connects to) at the address the endpoint's name resolves to: the endpoint is
// the "mqtt_conn_param" entry of the app dictionary (data/content.json), and the JVM resolves it through
// -Djdk.net.hosts.file=stubs/server/data/mqtt/hosts (this machine) and trusts the broker through
// -Djavax.net.ssl.trustStore=stubs/server/data/mqtt/trust.p12 (pom.xml gives both to the tests and the
// start). data/mqtt/ holds the certificates of a stand-in CA: broker.p12 (the broker's key and the CA,
// whose clients it requires), app.p12 (the app's client key, served as the model's p12Url under the
// password the SDK reads keys with) and trust.p12 (the CA). A client's model names its user topic; when
// the client subscribes to it, the broker sends the user's device list there, as the cloud would.
package standin;

import com.google.gson.reflect.TypeToken;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.ssl.ClientAuth;
import io.netty.handler.ssl.SslContextBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

public final class Broker {
    /** The port AWSIotMqttManager.connect(KeyStore, …) always uses. */
    public static final int PORT = 8883;
    /** The password AWSIotSslUtility reads the client key with; the model's p12Password. */
    static final String P12_PASSWORD = "awsiotkeystorepassword";
    private static final String BROKER_PASSWORD = "standinbroker";

    private final StandInServer server;
    private final Path dir = Paths.get(System.getProperty("standin.data", "stubs/server/data"), "mqtt");
    private final Server moquette = new Server();
    /** User id by client id, as the models were handed out. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** Topics each client subscribed to, in order. */
    private final Map<String, List<String>> subscriptions = new ConcurrentHashMap<>();
    private String p12Url;
    private boolean running;

    Broker(StandInServer server) {
        this.server = server;
    }

    /** Starts the broker at the address of the dictionary's endpoint; without the hosts setting the app has no broker. */
    void start() {
        String endpoint = "mqtt_conn_param";
        try {
            Map<String, Object> content = StandInServer.GSON.fromJson(Files.readString(dir.resolveSibling("content.json")),
                    new TypeToken<Map<String, Object>>() { }.getType());
            for (Object entry : (List<?>) content.get("dict")) {
                Map<?, ?> dict = (Map<?, ?>) entry;
                if (endpoint.equals(dict.get("dictKey"))) endpoint = String.valueOf(((Map<?, ?>) dict.get("dictValue")).get("endpoint"));
            }
            Properties p = new Properties();
            p.setProperty("host", InetAddress.getByName(endpoint).getHostAddress());
            p.setProperty("port", "disabled");
            p.setProperty("websocket_port", "disabled");
            p.setProperty("ssl_port", String.valueOf(PORT));
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            p.setProperty("allow_anonymous", "true");
            p.setProperty("netty.epoll", "false");
            moquette.startServer(new MemoryConfig(p), List.of(new Events()), this::sslContext, null, null);
            running = true;
        } catch (IOException | RuntimeException e) {
            System.err.println("stand-in MQTT broker not started (" + endpoint + ":" + PORT + "): " + e);
        }
    }

    private io.netty.handler.ssl.SslContext sslContext() {
        try (InputStream in = Files.newInputStream(dir.resolve("broker.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, BROKER_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, BROKER_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            return SslContextBuilder.forServer(kmf).trustManager(tmf).clientAuth(ClientAuth.REQUIRE).build();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in MQTT broker certificate: " + e, e);
        }
    }

    /** The MQTT model for this user (MqttModel's fields): client id, client key and base topics. */
    Map<String, Object> model(Accounts.Account user) {
        String clientId = "app-" + user.userId + "-" + UUID.randomUUID().toString().substring(0, 8);
        users.put(clientId, user.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("clientId", clientId);
        m.put("p12Url", p12Url());
        m.put("p12Password", P12_PASSWORD);
        List<String> topics = new ArrayList<>();
        topics.add(userTopic(user.userId));
        for (Map<String, Object> d : server.devices.owned(user.userId)) topics.add(deviceTopic(String.valueOf(d.get("deviceId"))));
        m.put("subTopics", topics);
        return m;
    }

    private synchronized String p12Url() {
        if (p12Url == null) {
            try {
                p12Url = server.store("mqtt_cer.p12", Files.readAllBytes(dir.resolve("app.p12")));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in MQTT client certificate: " + e, e);
            }
        }
        return p12Url;
    }

    public static String userTopic(String userId) {
        return "user/" + userId + "/event";
    }

    public static String deviceTopic(String deviceId) {
        return "device/" + deviceId + "/status";
    }

    /** Whether the broker listens. */
    public boolean running() {
        return running;
    }

    /** The topics this user's clients subscribed to so far. */
    public List<String> subscribed(String userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : subscriptions.entrySet()) {
            if (userId.equals(users.get(e.getKey()))) out.addAll(e.getValue());
        }
        return out;
    }

    /** Publishes a message (the app's {cmdType, deviceId, cmdId, cmdData} form) on a topic. */
    public void publish(String topic, Map<String, Object> message) {
        if (!running) return;
        byte[] bytes = StandInServer.GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
        moquette.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(bytes)).build(), "standin");
    }

    /** A message of the app's form, with a fresh command id. */
    public static Map<String, Object> message(String cmdType, String deviceId, Object cmdData) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cmdType", cmdType);
        m.put("deviceId", deviceId);
        m.put("cmdId", UUID.randomUUID().toString().replace("-", ""));
        m.put("cmdData", cmdData);
        return m;
    }

    /** Sends the user's device list ("user:device:list") on the user's topic. */
    public void sendDeviceList(String userId) {
        List<Map<String, Object>> devices = new ArrayList<>();
        synchronized (server) {
            for (Map<String, Object> d : server.devices.owned(userId)) {
                Map<String, Object> m = new LinkedHashMap<>(server.devices.info(String.valueOf(d.get("deviceId"))));
                m.put("subTopics", List.of(deviceTopic(String.valueOf(d.get("deviceId")))));
                devices.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("devices", devices);
        publish(userTopic(userId), message("user:device:list", "user-" + userId, data));
    }

    void close() {
        if (running) moquette.stopServer();
        running = false;
    }

    private final class Events extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "standin";
        }

        @Override
        public void onSubscribe(InterceptSubscribeMessage msg) {
            subscriptions.computeIfAbsent(msg.getClientID(), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(msg.getTopicFilter());
            String userId = users.get(msg.getClientID());
            if (userId != null && msg.getTopicFilter().equals(userTopic(userId))) sendDeviceList(userId);
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            System.err.println("stand-in MQTT broker: " + error);
        }
    }
}
