package storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Extends Closeable, so whoever obtains a source is responsible for closing it. openStream is
 * annotated non-null and reports failure through IOException.
 */
public interface StreamSource extends Closeable {
    /**
     * Запрос на открытие ресурса.
     * @return - InputStream с содержимым ресурса
     * @throws IOException - если возникла ошибка ввода/вывода при открытии ресурса
     */
    @NonNull InputStream openStream() throws IOException;
    /**
     * Тип контента ресурса
    */
    @Nullable String getContentType();
    /**
     * Имя файла ресурса
     *
     * @return название файла или null
     */
    @Nullable String getFileName();
    /**
     * Проверка доступности ресурса
     *
     * @return - true, если ресурс доступен, false в противном случае
     */
    boolean isAvailable();
}
