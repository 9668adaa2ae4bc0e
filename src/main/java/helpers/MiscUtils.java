/*
 * Groups stateless static helpers: fixed integer code tables, small arithmetic for interpolation
 * and offsets, string and map building, and error logging through WXLogUtils. Apart from
 * fileExists, which reads the file system, and the logging calls, each result depends only on the
 * arguments.
 */
package helpers;

import text.CharSource;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.weex.utils.WXLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class MiscUtils {

  /**
   * Codes 1 to 4 map to 0 to 3, and 5 to 11 map to 7 to 13, so 4 to 6 are never returned. Any
   * other code reaches throw null, which raises a NullPointerException.
   */
  public static int mapCode(int code) {
    switch (code) {
      case 1:
        return 0;
      case 2:
        return 1;
      case 3:
        return 2;
      case 4:
        return 3;
      case 5:
        return 7;
      case 6:
        return 8;
      case 7:
        return 9;
      case 8:
        return 10;
      case 9:
        return 11;
      case 10:
        return 12;
      case 11:
        return 13;
    }
    throw null;
  }

  /**
   * Densities 1, 2 and 3 give 8, 12 and 16. Any other value throws a NullPointerException through
   * throw null.
   */
  public static int mapDensity(int density) {
    if (density != 1) {
      if (density != 2) {
        if (density != 3) {
          throw null;
        }
        return 16;
      }
      return 12;
    }
    return 8;
  }

  public static char lookupChar(int n1, int n2, int n3, CharSource structure) {
    return structure.charAt(n1 + n2 + n3);
  }

  /**
   * Shifts value from a range starting at curMin to one starting at newMin: lerp(0.8, 0.5, 2, 10)
   * is 0.3 × 2 + 10 = 10.6. LookupInterpolator passes the next sample as value and the fraction as
   * oneOverRange, which gives a plain linear blend.
   */
  public static float lerp(float value, float curMin, float oneOverRange, float newMin) {
    return (value - curMin) * oneOverRange + newMin;
  }

  /**
   * Adds the first two and subtracts the last two: (10, 5, 3, 2) gives 10.
   */
  public static int combineOffsets(int n1, int n2, int n3, int n4) {
    return n1 + n2 - n3 - n4;
  }

  /**
   * next advances the iterator by one and throws a NullPointerException if that element is null.
   * The exception is returned, not thrown, so the caller must throw it.
   */
  public static ClassCastException throwClassCast(Iterator iterator) {
    iterator.next().getClass();
    return new ClassCastException();
  }

  /**
   * n counts from the end, so n = 1 returns the last element. An n of 0 or above the size is
   * outside the list.
   */
  public static Object getFromEnd(ArrayList arrayList, int n) {
    return arrayList.get(arrayList.size() - n);
  }

  public static String appendInt(int value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  /**
   * Appends to the caller's builder, which keeps the label after the call.
   */
  public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder stringBuilder) {
    stringBuilder.append(recyclerView.exceptionLabel());
    return stringBuilder.toString();
  }

  public static String appendObject(Object value, String prefix) {
    return new StringBuilder(prefix).append(value).toString();
  }

  public static String concat2(String first, String second) {
    return first + second;
  }

  public static String concat3(String first, String second, String third) {
    return first + second + third;
  }

  public static String appendTwo(StringBuilder stringBuilder, String first, String second) {
    stringBuilder.append(first);
    stringBuilder.append(second);
    return stringBuilder.toString();
  }

  public static String appendThree(StringBuilder stringBuilder, String first, String second, String third) {
    stringBuilder.append(first);
    stringBuilder.append(second);
    stringBuilder.append(third);
    return stringBuilder.toString();
  }

  public static StringBuilder newBuilder(String text) { return new StringBuilder().append(text); }

  public static HashMap singletonMap(String key, String value) {
    HashMap hashMap = new HashMap();
    hashMap.put(key, value);
    return hashMap;
  }

  /**
   * firstValue is boxed under firstKey. If the keys are equal, the second entry overwrites it.
   */
  public static void putEntries(
      int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey) {
    hashMap.put(firstKey, firstValue);
    hashMap.put(secondKey, secondValue);
  }

  /**
   * Passes only for null. Any non-null argument throws ClassCastException.
   */
  public static void checkNull(Object object) {
    if (object != null) throw new ClassCastException();
  }

  public static void logError(String message, Object detail, Exception exception) {
    WXLogUtils.e(new StringBuilder(message).append(detail).toString(), exception);
  }

  public static void logNumberError(
      String message, Object detail, NumberFormatException numberFormatException) {
    WXLogUtils.e(new StringBuilder(message).append(detail).toString(), numberFormatException);
  }

  /**
   * Mutates the caller's builder and passes tag as the first argument to WXLogUtils.e.
   */
  public static void logStackTrace(Throwable error, StringBuilder stringBuilder, String tag) {
    stringBuilder.append(WXLogUtils.getStackTrace(error));
    WXLogUtils.e(tag, stringBuilder.toString());
  }

  public static boolean isNotNull(Object object) { return object != null; }
  public static boolean fileExists(String path) { return new File(path).exists(); }
  public static String concatBuilder3(String s1, String s2, String s3) { return new StringBuilder(s1).append(s2).append(s3).toString(); }

  /**
   * Names states 1 to 6. Any other state returns the text "null", not a null reference.
   */
  public static String stateName(int state) {
    switch (state) {
      case 1: return "INITIALIZE";
      case 2: return "RESOURCE_CACHE";
      case 3: return "DATA_CACHE";
      case 4: return "SOURCE";
      case 5: return "ENCODE";
      case 6: return "FINISHED";
      default: return "null";
    }
  }
}
