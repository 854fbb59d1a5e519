/*
 * Wraps a ResourceBundle that FMEResourceManager loaded, together with the folder it came from,
 * and formats texts with MessageFormat only when arguments are passed.
 */
package COM.elrolix.utility.i18n;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The IFMEResourceBundle that FMEResourceManager reads from a resource folder.
 */
class FMEFileResourceBundle implements IFMEResourceBundle {
  private final ResourceBundle bundle_;
  private final String fileResourcePath_;

  FMEFileResourceBundle(ResourceBundle bundle, String fileResourcePath) {
    bundle_ = bundle;
    fileResourcePath_ = fileResourcePath;
  }

  @Override
  public boolean containsMessage(String key) {
    return bundle_.containsKey(key);
  }

  @Override
  public String getMessage(String key, Object... args) {
    if (!bundle_.containsKey(key)) {
      // A missing key yields the key itself instead of a MissingResourceException, so key
      // "missing" reads back as "missing".
      return key;
    }
    String message = bundle_.getString(key);
    if (args == null || args.length == 0) {
      return message;
    }
    return MessageFormat.format(message, args);
  }

  @Override
  public String getFileResourcePath() {
    return fileResourcePath_;
  }
}
