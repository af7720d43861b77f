package cn.com.torromex.api.utils.gson.internal;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * This class holds helper methods to help JsonReader access some functions from its companion classes.
 *
 */
public abstract class JsonReaderInternalAccess {

  /**
   * Stays null until some subclass assigns it, so reading it earlier yields null.
   */
  public static JsonReaderInternalAccess INSTANCE;

  public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
