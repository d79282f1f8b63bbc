/*
 * Saves and reads payment conditions in the ncondicao_pagamento SQLite table through one
 * SQLiteDatabase handle taken when the object is built. Writes go through createContentValues,
 * which maps each object field to its column. Reads go back through createObject, which uses
 * getIndices to find each column in a Cursor. listar, getCondicao and getUltimaDataAtualizacao
 * close their own cursors, while getCursor leaves closing to the caller. Grouped writes run
 * between comecaTransacao and terminaTransacao on the same handle.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.CondicaoPagamento;
import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioCondicaoPagamento implements IRepositorio<CondicaoPagamento> {

    // identificação da tabela
    private static final String NOME_TABELA = "ncondicao_pagamento";

    // variáveis para manipular o DB
    private SQLiteDatabase db;

    public RepositorioCondicaoPagamento(Context contexto) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(contexto);
        // All methods below use this handle, so once fecharDB closes it, no other method here can
        // query or write.
        this.db = dbHelper.getDb();
    }

    @Override
    public ContentValues createContentValues(CondicaoPagamento condicaoPagamento) {
        ContentValues values = new ContentValues();

        values.put("codregistro", condicaoPagamento.getCodRegistro());
        values.put("codempresa", condicaoPagamento.getCodEmpresa());
        values.put("codigo_condicao_pagamento", condicaoPagamento.getCodigoCondicaoPagamento());
        values.put("nome", condicaoPagamento.getNome());
        values.put("nf_entrada_compras", condicaoPagamento.getNfEntradaCompras());
        values.put("n_saidas_vendas", condicaoPagamento.getnSaidasVendas());
        values.put("ativo", condicaoPagamento.getAtivo());
        values.put("ultima_data_atualizacao", condicaoPagamento.getUltimaDataAtualizacao());


        return values;
    }

    // insere uma nova condição de pagamento
    @Override
    public long insert(CondicaoPagamento condicaoPagamento) {
        ContentValues values = createContentValues(condicaoPagamento);
        // Returns the new row id, or -1 when the insert fails, for example on a constraint
        // violation.
        return db.insert(NOME_TABELA, "", values);
    }

    @Override
    public long insertOrUpdate(CondicaoPagamento condicaoPagamento) {
        ContentValues values = createContentValues(condicaoPagamento);
        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key of the table is
        // deleted and this one is inserted in its place, so the result is a new row id rather than
        // an update count.
        return db.insertWithOnConflict(NOME_TABELA, "", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // exclui todos os registro
    public int deleteTudo() {
        return db.delete(NOME_TABELA, null, null);
    }

    // altera uma condição de pagamento
    @Override
    public int update(CondicaoPagamento condicaoPagamento) {
        ContentValues values = createContentValues(condicaoPagamento);

        // A row matches only when all four values, including the name, equal the object's current
        // ones. If nome was changed on the object, nothing matches, 0 is returned and no row is
        // inserted.
        String where = String.format("%s=? AND %s=? AND %s=? AND %s=?",
                "codregistro",
                "codempresa",
                "codigo_condicao_pagamento",
                "nome");
        String whereArgs[] = {
                condicaoPagamento.getCodRegistro(),
                condicaoPagamento.getCodEmpresa(),
                String.valueOf(condicaoPagamento.getCodigoCondicaoPagamento()),
                condicaoPagamento.getNome()
        };

        return db.update(NOME_TABELA, values, where, whereArgs);
    }

    @Override
    public boolean isEmpty() {
        return count() == 0;
    }

    @Override
    public long count() {
        SQLiteStatement stmt = db.compileStatement(
                String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
        // simpleQueryForLong reads the single COUNT(*) value; the statement is compiled on every
        // call and closed right away.
        long count = stmt.simpleQueryForLong();
        stmt.close();

        return count;
    }

    @Override
    public Cursor getCursor() {
        try {
            // The returned cursor stays open and must be closed by the caller; null is returned
            // only when the query throws SQLException.
            return db.query(NOME_TABELA, CondicaoPagamento.CondicaoPagamentos.COLUNAS, null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor c) {
        Map<String, Integer> indices = new HashMap<String, Integer>();

        for (String coluna : CondicaoPagamento.CondicaoPagamentos.COLUNAS) {
            // getColumnIndex gives -1 for a column the cursor lacks, so the map has an entry for
            // each name in COLUNAS even on a narrower cursor.
            indices.put(coluna, c.getColumnIndex(coluna));
        }

        return indices;
    }

    @Override
    public CondicaoPagamento createObject(Cursor c) {
        // The index map is rebuilt on each call, so listar looks up the column positions once per
        // row.
        Map<String, Integer> indices = getIndices(c);

        CondicaoPagamento condicaoPagamento = new CondicaoPagamento();

        condicaoPagamento.setCodRegistro(c.getString(indices.get("codregistro")));
        condicaoPagamento.setCodEmpresa(c.getString(indices.get("codempresa")));
        condicaoPagamento.setCodigoCondicaoPagamento(c.getInt(indices.get("codigo_condicao_pagamento")));
        condicaoPagamento.setNome(c.getString(indices.get("nome")));
        condicaoPagamento.setNfEntradaCompras(c.getInt(indices.get("nf_entrada_compras")));
        condicaoPagamento.setnSaidasVendas(c.getInt(indices.get("n_saidas_vendas")));
        condicaoPagamento.setAtivo(c.getInt(indices.get("ativo")));
        condicaoPagamento.setUltimaDataAtualizacao(c.getString(indices.get("ultima_data_atualizacao")));


        return condicaoPagamento;
    }

    // lê todas as condições de pagamento, ordenadas pelo nome
    @Override
    public List<CondicaoPagamento> listar() {
        String colunas[] = CondicaoPagamento.CondicaoPagamentos.COLUNAS;
        String selecao = "";
        String[] argumentos = null;
        // An empty selection string makes the query return every row.
        String orderBy = "NOME ASC";

        Cursor c = db.query(NOME_TABELA, colunas, selecao, argumentos, null, null, orderBy);

        List<CondicaoPagamento> condicoesPagamento = new ArrayList<CondicaoPagamento>();


        // moveToFirst is false on an empty table, which gives an empty list rather than null.
        if (c.moveToFirst()) {
            do {
                condicoesPagamento.add(createObject(c));
            } while (c.moveToNext());
        }
        c.close();

        return condicoesPagamento;
    }

    public boolean tabelaVazia() {
        // Gives the same answer as isEmpty but reads the count through a Cursor; a missing row or
        // a count of zero both return true.
        Cursor c = db.rawQuery(String.format("SELECT COUNT(*) FROM %s;", NOME_TABELA), null);

        if (c.moveToFirst() && c.getInt(0) > 0) {
            c.close();
            return false;
        }
        c.close();
        return true;
    }

    public CondicaoPagamento getCondicao(final String nome) {
        // LIKE without wildcards matches the whole name, ignoring case for ASCII letters in
        // SQLite; a % or _ inside nome acts as a wildcard. Only the first matching row is used,
        // and null is returned when no row matches.
        Cursor c = db.rawQuery(String.format("SELECT * FROM %s WHERE %s", NOME_TABELA, "Nome LIKE ?"),
                new String[]{String.valueOf(nome)});

        CondicaoPagamento condicaoPagamento = null;

        if (c.moveToFirst()) {
            // obtém o objeto a partir do cursor
            condicaoPagamento = createObject(c);
        }
        c.close();

        return condicaoPagamento;
    }

    public String getUltimaDataAtualizacao() {
        // Sorting the stored text in descending order picks the latest date only when every date
        // uses the same fixed-width, most-significant-first format. An empty table returns an
        // empty string.
        Cursor c = db.rawQuery(String.format("SELECT ultima_data_atualizacao FROM %s ORDER BY ultima_data_atualizacao DESC LIMIT 1", NOME_TABELA), null);

        // This cursor has one column, so every other map entry is -1 and only
        // ultima_data_atualizacao is read.
        Map<String, Integer> indices = getIndices(c);

        String data = "";
        if (c.moveToFirst()) {
            // obtém a data a partir do cursor
            data = c.getString(indices.get("ultima_data_atualizacao"));
        }
        c.close();

        return data;
    }

    /**
     * Métodos para controle de transações
     */
    // inicia uma transação
    @Override
    public void comecaTransacao() {
        // Because of this check, a second call inside an open transaction starts no nested one,
        // and a single terminaTransacao ends it.
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    // desfaz ou aplica uma transação
    @Override
    public void terminaTransacao(boolean sucesso) {
        // Without setTransactionSuccessful, endTransaction rolls back every change made since
        // comecaTransacao.
        if (db.inTransaction()) {
            if (sucesso) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    // fecha o banco de dados
    @Override
    public void fecharDB() {
        // Closing affects every holder of this SQLiteDatabase object, not only this repository.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
