/*
 * Reads and writes rows of the nnumero_dias_cp table, each holding a codigo_condicao_pagamento
 * with a dia and a valor. Rows are converted by createContentValues going in and by createObject
 * coming out. listar returns every row, and listarPorCondicaoPagamento returns the rows of one
 * codigo_condicao_pagamento. All calls share the handle taken from DatabaseHelper in the
 * constructor, and comecaTransacao and terminaTransacao bracket a batch of writes on it.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.NumeroDiasCP;
import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioNumeroDiasCP implements IRepositorio<NumeroDiasCP> {
    private static final String NOME_TABELA = "nnumero_dias_cp";
    private SQLiteDatabase db;

    public RepositorioNumeroDiasCP(Context contexto) {
        DatabaseHelper dh = DatabaseHelper.getInstance(contexto);
        this.db = dh.getDb();
    }

    @Override
    public ContentValues createContentValues(NumeroDiasCP numeroDiasCP) {
        // All five columns are put on every call.
        ContentValues vals = new ContentValues();
        vals.put("codregistro", numeroDiasCP.getCodRegistro());
        vals.put("codigo_condicao_pagamento", numeroDiasCP.getCodigoCondicaoPagamento());
        vals.put("dia", numeroDiasCP.getDia());
        vals.put("valor", numeroDiasCP.getValor());
        vals.put("ultima_data_atualizacao", numeroDiasCP.getUltimaDataAtualizacao());

        return vals;
    }

    @Override
    public long insert(NumeroDiasCP numeroDiasCP) {
        ContentValues vals = createContentValues(numeroDiasCP);

        // Returns the new row id, or -1 on failure.
        return db.insert(NOME_TABELA, "", vals);
    }

    @Override
    public long insertOrUpdate(NumeroDiasCP numeroDiasCP) {
        ContentValues vals = createContentValues(numeroDiasCP);

        // A row clashing on a unique or primary key of the table is deleted and replaced by this
        // one; the new row id is returned.
        return db.insertWithOnConflict(NOME_TABELA, "", vals, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int update(NumeroDiasCP numeroDiasCP) {
        ContentValues vals = createContentValues(numeroDiasCP);

        // Rewrites every row whose codregistro and codigo_condicao_pagamento both match the
        // object. If several rows share both values, all of them receive this object's dia and
        // valor. The condition code is bound as text, and the return is the number of rows
        // changed.
        return db.update(NOME_TABELA, vals,
                String.format("%s=? AND %s=?", "codregistro", "codigo_condicao_pagamento"),
                new String[]{numeroDiasCP.getCodRegistro(), String.valueOf(numeroDiasCP.getCodigoCondicaoPagamento())});
    }

    public void deleteTudo() {
        // Removes every row; the deleted count is discarded.
        db.delete(NOME_TABELA, null, null);
    }

    @Override
    public boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public long count() {
        // simpleQueryForLong reads the single COUNT(*) value.
        SQLiteStatement statement = db.compileStatement(String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
        long count = statement.simpleQueryForLong();
        statement.close();
        return count;
    }

    @Override
    public Cursor getCursor() {
        try {
            // Returns null when the query throws SQLException; the caller must close a returned
            // cursor.
            return db.query(NOME_TABELA, NumeroDiasCP.NumeroDiasCPs.COLUNAS,
                    null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor cursor) {
        Map<String, Integer> map = new HashMap<>();
        for (String coluna : NumeroDiasCP.NumeroDiasCPs.COLUNAS) {
            map.put(coluna, cursor.getColumnIndex(coluna));
        }
        return map;
    }

    @Override
    public NumeroDiasCP createObject(Cursor cursor) {
        Map<String, Integer> map = getIndices(cursor);

        NumeroDiasCP numeroDiasCP = new NumeroDiasCP();
        numeroDiasCP.setCodRegistro(cursor.getString(map.get("codregistro")));
        numeroDiasCP.setCodigoCondicaoPagamento(cursor.getInt(map.get("codigo_condicao_pagamento")));
        numeroDiasCP.setDia(cursor.getInt(map.get("dia")));
        numeroDiasCP.setValor(cursor.getInt(map.get("valor")));
        numeroDiasCP.setUltimaDataAtualizacao(cursor.getString(map.get("ultima_data_atualizacao")));

        return numeroDiasCP;
    }

    @Override
    public List<NumeroDiasCP> listar() {
        // Queries directly rather than through getCursor, so an SQLException reaches the caller
        // instead of becoming null.
        Cursor cursor = db.query(NOME_TABELA, NumeroDiasCP.NumeroDiasCPs.COLUNAS,
                null, null, null, null, null);
        List<NumeroDiasCP> numeroDiasCPs = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                NumeroDiasCP numeroDiasCP = createObject(cursor);
                numeroDiasCPs.add(numeroDiasCP);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return numeroDiasCPs;
    }

    public List<NumeroDiasCP> listarPorCondicaoPagamento(int codigoCondicaoPagamento) {
        // Returns all rows of one codigo_condicao_pagamento, or an empty list when there are none.
        // With no ORDER BY clause, the row order is whatever SQLite yields.
        Cursor cursor = db.query(NOME_TABELA, NumeroDiasCP.NumeroDiasCPs.COLUNAS,
                String.format("%s=?", "codigo_condicao_pagamento"),
                new String[]{String.valueOf(codigoCondicaoPagamento)}, null, null, null);
        List<NumeroDiasCP> numeroDiasCPs = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                NumeroDiasCP numeroDiasCP = createObject(cursor);
                numeroDiasCPs.add(numeroDiasCP);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return numeroDiasCPs;
    }

    public String getUltimaDataAtualizacao(){
        // Stays the empty string when the table is empty; otherwise the query below returns the
        // greatest stored ultima_data_atualizacao.
        String data = "";
        Cursor cursor = db.rawQuery(String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", "ultima_data_atualizacao", NOME_TABELA, "ultima_data_atualizacao"), null);
        // Only ultima_data_atualizacao is in this cursor, so the other map entries are -1.
        Map<String, Integer> map = getIndices(cursor);
        if (cursor.moveToFirst()) {
            data = cursor.getString(map.get("ultima_data_atualizacao"));
        }
        cursor.close();
        return data;
    }


    @Override
    public void comecaTransacao() {
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    @Override
    public void terminaTransacao(boolean sucesso) {
        // If sucesso is false, the whole transaction is rolled back.
        if (db.inTransaction()) {
            if (sucesso) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    @Override
    public void fecharDB() {
        if(db != null && db.isOpen()){
            db.close();
        }
    }
}
