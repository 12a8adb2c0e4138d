// Stands in for the companion smart speaker: its state per bound MAC, the messages it publishes through
// the MQTT broker on raldafen/user/<owner uid> ({"data":..,"status":0,"type":T}: 1 online state,
// 2 unbind, 3 now playing), and its LAN announcement by UDP to 127.0.0.1:19210 (DeviceUdpListener).
// It applies the hiting/* commands that the REST stand-in hands on and publishes what it then plays.
package standin;

import com.google.gson.JsonObject;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class SpeakerStandIn {
    public static final int UDP_PORT = 19210;

    /** One speaker's state. audio is the playing AudioBean (JSON), null when nothing is loaded. */
    public static class State {
        public final String mac, uid;
        public boolean online = true, playing;
        public JsonObject audio;
        public long position, timerEnd; // position in audioLength's unit (s); timerEnd: epoch ms of the sleep timer, 0 = none
        public int volume = 50, maxVol = 100, playmode = 1, idx, channelno, type, battery = 100; // playmode 1 loop, 2 random, 3 single
        public final List<JsonObject> playlist = new ArrayList<>();
        State(String mac, String uid) { this.mac = mac; this.uid = uid; }
    }

    final Map<String, State> states = new ConcurrentHashMap<>();
    /** The MACs of the speakers this stand-in is (announced or bound), upper case. */
    final Set<String> macs = ConcurrentHashMap.newKeySet();
    final MqttClient client;

    public SpeakerStandIn(String mqttUri) throws MqttException {
        client = new MqttClient(mqttUri, "speaker-standin", new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        client.connect(o);
    }

    public State state(String mac) { return states.get(mac); }

    public boolean isOnline(String mac) { State s = states.get(mac); return s != null && s.online; }

    /** Whether mac is one of this stand-in's speakers (what device/illegal checks). */
    public boolean knows(String mac) { return macs.contains(mac.toUpperCase(Locale.ROOT)); }

    /** The REST stand-in bound mac to uid: the speaker comes online for its owner. */
    public void bound(String mac, String uid) {
        macs.add(mac.toUpperCase(Locale.ROOT));
        states.put(mac, new State(mac, uid));
        publishOnline(mac);
    }

    /** The REST stand-in unbound mac: the owner is told, the state is dropped. */
    public void unbound(String mac, String msg) {
        State s = states.remove(mac);
        if (s == null) return;
        JsonObject d = new JsonObject();
        d.addProperty("mac", mac);
        d.addProperty("msg", msg);
        publish(s.uid, 2, d);
    }

    /** Switches the speaker on or off line (a test hook) and tells the owner. */
    public void setOnline(String mac, boolean online) {
        states.get(mac).online = online;
        publishOnline(mac);
    }

    void publishOnline(String mac) {
        State s = states.get(mac);
        JsonObject d = new JsonObject();
        d.addProperty("mac", mac);
        d.addProperty("online", s.online ? 1 : 0);
        publish(s.uid, 1, d);
    }

    /** Publishes what the speaker plays (DevicePlayAudioBean fields). */
    public void publishNowPlaying(String mac) {
        State s = states.get(mac);
        JsonObject d = s.audio == null ? new JsonObject() : s.audio.deepCopy();
        if (s.audio != null) d.add("duration", s.audio.get("audioLength"));
        d.addProperty("playmode", s.playmode);
        d.addProperty("battery", s.battery);
        d.addProperty("position", s.position);
        d.addProperty("status", s.playing ? "playing" : "pause");
        d.addProperty("mute", "0");
        d.addProperty("volume", s.volume);
        d.addProperty("maxVol", s.maxVol);
        d.addProperty("total", s.playlist.size());
        d.addProperty("idx", s.idx);
        d.addProperty("channelno", s.channelno);
        d.addProperty("type", s.type);
        publish(s.uid, 3, d);
    }

    /** hiting/devplay: the queue filled from a source (type 1 plan, 2 album, 3 fm, 4 streamer, 6 history, 7 official plan), item idx playing. */
    public synchronized void load(String mac, int type, List<JsonObject> queue, int idx) {
        State s = states.get(mac);
        s.playlist.clear();
        s.playlist.addAll(queue);
        s.type = s.channelno = type;
        select(s, idx);
        publishNowPlaying(mac);
    }

    /** Any other hiting/<cmd>, with the body the REST stand-in received; answers the sleep timer's minutes left for gettimmershutdown. */
    public synchronized Object command(String mac, String cmd, JsonObject body) {
        State s = states.get(mac);
        long now = System.currentTimeMillis();
        if (s.timerEnd > 0 && now >= s.timerEnd) { s.playing = false; s.timerEnd = 0; }
        Object answer = "ok";
        switch (cmd) {
            case "play" -> s.playing = s.audio != null;
            case "pause" -> s.playing = false;
            case "next" -> select(s, s.playmode == 2 && !s.playlist.isEmpty() ? ThreadLocalRandom.current().nextInt(s.playlist.size()) : s.idx + 1);
            case "pre" -> select(s, s.idx - 1);
            case "indexplay" -> select(s, body.get("idx").getAsInt());
            // as the app sends it: add 1 raises by volume, add 0 lowers by volume (PlayerDeviceViewModel)
            case "volumectrl" -> s.volume = Math.max(0, Math.min(s.maxVol, s.volume + (body.get("add").getAsInt() == 1 ? 1 : -1) * body.get("volume").getAsInt()));
            case "proccess" -> s.position = s.audio == null ? 0 : Math.max(0, Math.min(s.audio.get("audioLength").getAsLong(), body.get("position").getAsLong()));
            case "playmode" -> s.playmode = body.get("playmode").getAsInt();
            case "timershutdown" -> s.timerEnd = now + body.get("duration").getAsInt() * 60_000L;
            case "canceltimershutdown" -> s.timerEnd = 0;
            case "gettimmershutdown" -> answer = s.timerEnd == 0 ? 0 : (int) ((s.timerEnd - now + 59_999) / 60_000);
            case "song" -> { }
            default -> throw new IllegalArgumentException(cmd);
        }
        publishNowPlaying(mac);
        return answer;
    }

    static void select(State s, int idx) {
        int n = s.playlist.size();
        s.idx = n == 0 ? 0 : Math.floorMod(idx, n);
        s.audio = n == 0 ? null : s.playlist.get(s.idx);
        s.position = 0;
        s.playing = s.audio != null;
    }

    void publish(String uid, int type, JsonObject data) {
        JsonObject m = new JsonObject();
        m.add("data", data);
        m.addProperty("status", 0);
        m.addProperty("type", type);
        try {
            client.publish("raldafen/user/" + uid, m.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Announces the speaker on the LAN: a GBK datagram "<model>$<mac>$<name>$<ip>$<version>". */
    public void announce(String mac) throws IOException {
        macs.add(mac.toUpperCase(Locale.ROOT));
        byte[] b = String.join("$", "speaker", mac, "示例设备", "127.0.0.1", "1.0").getBytes(Charset.forName("GBK"));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), UDP_PORT));
        }
    }

    public void stop() throws MqttException {
        if (client.isConnected()) client.disconnect();
        client.close();
    }
}
