package storage;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Держатель файла
 *
 */
public interface FileHolder {
   /**
    * Возвращает ссылку на файл
    *
    * @return файл
    */
   @NonNull File getFile();
}
