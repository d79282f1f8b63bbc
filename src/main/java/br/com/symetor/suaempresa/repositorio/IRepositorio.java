/*
 * Generic contract for a table repository of T: maps an entity to ContentValues and a cursor row
 * back to T, writes, counts and lists rows, and brackets work in a transaction.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;
import java.util.Map;

public interface IRepositorio<T> {

    ContentValues createContentValues(T entidade);

    long insert(T entidade);

    long insertOrUpdate(T entidade);

    int update(T entidade);

    boolean isEmpty();

    long count();

    Cursor getCursor();

    Map<String, Integer> getIndices(Cursor c);

    T createObject(Cursor c);

    List<T> listar();

    void comecaTransacao();

    void terminaTransacao(boolean commit);

    void fecharDB();

}
