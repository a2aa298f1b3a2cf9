/*
 * Feeds raw response bodies to Http.http as a one-item Observable and records each onResponse or
 * onError call. call waits for the new callback by sleeping and running the main looper. The tests
 * cover data parsed into the requested type, string and null data, a not-logged-in code and other
 * refusals reaching onError, and a body that is not JSON.
 */
package cn.lanlarex.urhttp;

import android.app.Application;
import android.os.Looper;

import cn.lanlarex.urhttp.bean.UWError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The {retCode, retMsg, data} envelope as Http reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {
    /**
     * Both lists grow across the calls of one test, so index 0 and 1 follow call order; JUnit
     * makes a new instance for each test, so they start empty.
     */
    private final List<Object> responses = new ArrayList<>();
    private final List<UWError> errors = new ArrayList<>();

    private void call(String body, java.lang.reflect.Type type) throws InterruptedException {
        // The count before the call, so the wait below ends as soon as either list grows.
        int before = responses.size() + errors.size();
        Http http = new Http(RuntimeEnvironment.getApplication());
        http.http(Observable.just(body), type, new Http.HttpRequestCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                responses.add(data);
            }

            @Override
            public void onError(UWError error) {
                errors.add(error);
            }
        });
        // Up to 100 rounds of 10 ms, about one second; running out does not fail here, the
        // assertions that follow do.
        for (int i = 0; i < 100 && responses.size() + errors.size() == before; i++) {
            Thread.sleep(10);
            // Runs whatever Http has posted to the main thread, which is where its callbacks
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void okDataIsParsedIntoTheType() throws Exception {
        call("{\"retCode\":0,\"retMsg\":\"\",\"data\":{\"name\":\"Desk A\",\"count\":3}}", Map.class);
        assertTrue(errors.isEmpty());
        Map<?, ?> data = (Map<?, ?>) responses.get(0);
        assertEquals("Desk A", data.get("name"));
        // The number arrives as the Double 3.0, not the Integer 3.
        assertEquals(3.0, data.get("count"));
    }

    @Test
    public void okDataAsStringAndNullData() throws Exception {
        call("{\"retCode\":0,\"data\":\"plain\"}", String.class);
        // Null data is still a success: onResponse gets null, onError is not called.
        call("{\"retCode\":0,\"data\":null}", Map.class);
        assertEquals("plain", responses.get(0));
        assertNull(responses.get(1));
    }

    @Test
    public void notLoggedInAndRefusalsReachOnError() throws Exception {
        // retCode -2 becomes Http.ERROR_CODE_SERVER_NOT_LOGIN, keeping the message.
        call("{\"retCode\":-2,\"retMsg\":\"login first\"}", Map.class);
        call("{\"retCode\":4,\"retMsg\":\"wrong password\",\"data\":\"x\"}", Map.class);
        assertTrue(responses.isEmpty());
        assertEquals(Http.ERROR_CODE_SERVER_NOT_LOGIN, errors.get(0).getCode());
        assertEquals("login first", errors.get(0).getMessage());
        assertEquals(4, errors.get(1).getCode());
        assertEquals("wrong password", errors.get(1).getMessage());
        // A refusal keeps its data as the error's result.
        assertEquals("x", errors.get(1).getResult());
    }

    @Test
    public void bodyThatIsNotJsonIsADataFormatError() throws Exception {
        call("<html>gateway</html>", Map.class);
        assertTrue(responses.isEmpty());
        // A body that cannot be read as the envelope gives code 0 with the data-format message
        // string.
        assertEquals(0, errors.get(0).getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.UWErrorDataFormat),
                errors.get(0).getMessage());
    }
}
