/*
 * Loads a comma-separated word list from the online config in init, or lazily on first use, and
 * masks every case-insensitive occurrence of each word before handing the text to the listener.
 * Matching always reads the unchanged text while masking writes a char copy, so overlapping words
 * are all covered.
 */
package app.social;

import android.text.TextUtils;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.ResultListener;
import com.common.route.sensitiveword.SensitiveWordProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Masks sensitive words in texts from outside the app (e.g. a name from another app). The words are
 * the online parameter {@value #WORDS_PARAM}, separated by commas; they match ignoring case.
 */
public class SensitiveWordChecker implements SensitiveWordProvider {
    static final String WORDS_PARAM = "sensitive_words";
    private List<String> words;

    @Override
    public void init() {
        List<String> list = new ArrayList<>();
        String param = BaseActivityHelper.getOnlineConfigParams(WORDS_PARAM);
        if (!TextUtils.isEmpty(param)) {
            // Each piece is trimmed and blank pieces are dropped: "a, ,b" yields [a, b].
            for (String word : param.split(",")) {
                if (!word.trim().isEmpty()) {
                    list.add(word.trim());
                }
            }
        }
        // An empty or missing parameter leaves an empty list, so nothing is ever masked.
        words = list;
    }

    /**
     * Answers the listener with extra, every sensitive word in it replaced by as many '*'. type and
     * packageName say where the text comes from; every text is checked against the same words.
     */
    @Override
    public void checkThirdSensitiveInfo(int type, String packageName, String extra, ResultListener<String> listener) {
        // The list is loaded once for callers that never ran init, and is then kept until init
        // runs again.
        if (words == null) {
            init();
        }
        // A null text is treated as empty, so the listener then receives an empty string.
        String text = extra == null ? "" : extra;
        char[] masked = text.toCharArray();
        for (String word : words) {
            // Every start index is tried, overlapping ones included: for the word "aa" in "aaa",
            // i=0 and i=1 both match and all three chars become '*'.
            for (int i = 0; i + word.length() <= text.length(); i++) {
                if (text.regionMatches(true, i, word, 0, word.length())) {
                    Arrays.fill(masked, i, i + word.length(), '*');
                }
            }
        }
        listener.onResult(new String(masked));
    }
}
