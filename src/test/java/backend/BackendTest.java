package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in on its own: replies follow the input and the state (no Robolectric). */
public class BackendTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    static Object post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return Json.parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void followThenListFollows() throws Exception {
        Backend.state().signIn("viewer@mail.example", "secret1");
        String list = "http://www.service.example/spe-data/api/follow/follows.htm";
        Map<String, Object> before = (Map<String, Object>) post(list, "userId=10001&pageNo=1&pageSize=20");
        assertEquals(0, ((List<Object>) ((Map<String, Object>) before.get("data")).get("follows")).size());

        Map<String, Object> f = (Map<String, Object>) post("https://www.service.example/spe-data/api/follow.htm",
                "follow=true&userId=10001&followId=20001");
        assertEquals(Boolean.TRUE, f.get("status"));

        Map<String, Object> after = (Map<String, Object>) post(list, "userId=10001&pageNo=1&pageSize=20");
        List<Object> follows = (List<Object>) ((Map<String, Object>) after.get("data")).get("follows");
        assertEquals(1, follows.size());
        Map<String, Object> user = (Map<String, Object>) ((Map<String, Object>) follows.get(0)).get("user");
        assertEquals("主播小雨", user.get("nick"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void socketAnswersEnterWithDashboard() throws Exception {
        Map<String, Object> guest = (Map<String, Object>) post("http://www.liveshow.example/api/accessToken?type=anon", "");
        Map<String, Object> dist = (Map<String, Object>) post("http://login.liveshow.example/loginserver/distribute.do?data="
                + java.net.URLEncoder.encode("{\"userId\":\"" + guest.get("userId") + "\",\"roomId\":2002}", "UTF-8"), "");
        Map<String, Object> addr = (Map<String, Object>) dist.get("data");
        try (Socket s = new Socket((String) addr.get("domain"), ((Number) addr.get("port")).intValue())) {
            s.getOutputStream().write(("{\"action\":\"enter\",\"roomId\":2002,\"userId\":\"" + guest.get("userId")
                    + "\",\"token\":\"x\",\"platform\":\"android\"}\r\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Map<String, Object> msg = Json.parseObject(in.readLine());
            assertEquals("dashboard", msg.get("respType"));
            assertEquals(200L, msg.get("respCode"));
            Map<String, Object> room = (Map<String, Object>) ((Map<String, Object>) msg.get("respBody")).get("room");
            assertEquals("阿杰音乐台", room.get("name"));
            assertTrue(((Map<String, Object>) msg.get("respBody")).containsKey("anchor"));
        }
    }
}
