package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String roundTrip(String text) throws JsonException {
        return new JsonArray(new JsonReader(text)).toString();
    }

    // J12: strings, numbers, booleans, nulls, empty slots and nested arrays come back as written
    @Test
    public void printsBackTheParsedArray() throws JsonException {
        assertEquals("[\"a\",1,-2.5,true,false,null,[],[3,[\"b\"]]]",
            roundTrip(" [ \"a\" , 1, -2.5,true ,false, null, [ ], [3, [\"b\"]] ] "));
        assertEquals("[1,null,\"a\"]", roundTrip("[1,,\"a\"]"));
        assertEquals("[1]", roundTrip("[1,]"));
        assertEquals("[]", roundTrip("[]"));
        assertEquals("[\"q\\\"b\\\\n\\nt\\tu\\u0001/\"]", roundTrip("[\"q\\\"b\\\\n\\nt\\tu\\u0001\\/\"]"));
        assertEquals("[\"\u00e9\"]", roundTrip("[\"\\u00e9\"]"));
    }

    // a malformed array throws JsonException
    @Test
    public void malformedArraysThrow() {
        String[] bad = {"[1 2]", "[1", "[\"open]", "[tru]", "[\"\\x\"]", "[\"\\u12\"]", "[1e]", "[+]"};
        for (int i = 0; i < bad.length; i++) {
            try {
                roundTrip(bad[i]);
                fail(bad[i]);
            } catch (JsonException e) {
                assertEquals(true, e.getMessage().indexOf(" at character ") > 0);
            }
        }
    }
}
