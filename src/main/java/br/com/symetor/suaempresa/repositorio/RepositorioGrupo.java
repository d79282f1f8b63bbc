/*
 * Stores and reads Grupo rows of the ngrupo table. createContentValues and createObject convert
 * between a Grupo and a row. The list methods share one pattern: run a query, walk the cursor from
 * its first row, build a Grupo per row, then close the cursor. listar() returns rows whose id_pai
 * is 0, listarFilhos returns rows whose id_pai equals a given value, and the variants taking a
 * string also filter by part of nome_grupo; all of them sort by nome_grupo ascending. Writes can
 * be bracketed with comecaTransacao and terminaTransacao on the shared handle.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Grupo;
import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioGrupo implements IRepositorio<Grupo> {
    private static final String NOME_TABELA = "ngrupo";
    private SQLiteDatabase db;

    public RepositorioGrupo(Context contexto) {
        DatabaseHelper dh = DatabaseHelper.getInstance(contexto);
        this.db = dh.getDb();
    }

    @Override
    public ContentValues createContentValues(Grupo grupo) {
        // Every column is put on each call, so insert, insertOrUpdate and update all write the
        // full row.
        ContentValues vals = new ContentValues();
        vals.put("codregistro", grupo.getCodRegistro());
        vals.put("id_pai", grupo.getIdPai());
        vals.put("id_grupo", grupo.getIdGrupo());
        vals.put("nome_grupo", grupo.getNomeGrupo());
        vals.put("ativo", grupo.getAtivo());
        vals.put("posicao", grupo.getPosicao());
        vals.put("possui_subgrupo", grupo.getPossuiSubgrupo());
        vals.put("imagem", grupo.getImagem());
        vals.put("path", grupo.getPath());
        vals.put("cod_grupo_original", grupo.getCodGrupoOriginal());
        vals.put("cod_subgrupo_original", grupo.getCodSubgrupoOriginal());
        vals.put("ultima_data_atualizacao", grupo.getUltimaDataAtualizacao());

        return vals;
    }

    @Override
    public long insert(Grupo grupo) {
        ContentValues vals = createContentValues(grupo);

        // Returns the new row id, or -1 on failure.
        return db.insert(NOME_TABELA, "", vals);
    }

    @Override
    public long insertOrUpdate(Grupo grupo) {
        ContentValues vals = createContentValues(grupo);

        // CONFLICT_REPLACE deletes a row that clashes on a unique or primary key of the table and
        // inserts this one, returning its row id.
        return db.insertWithOnConflict(NOME_TABELA, "", vals, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int update(Grupo grupo) {
        ContentValues vals = createContentValues(grupo);

        // Matches on codregistro, id_grupo and nome_grupo together, all taken from the object
        // passed in; id_grupo is bound as text, so 12 becomes "12". Returns the count of rows
        // rewritten, or 0 when no row holds all three values.
        return db.update(NOME_TABELA, vals,
                String.format("%s=? AND %s=? AND %s=?", "codregistro", "id_grupo", "nome_grupo"),
                new String[]{grupo.getCodRegistro(), String.valueOf(grupo.getIdGrupo()), grupo.getNomeGrupo()});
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
            return db.query(NOME_TABELA, Grupo.Grupos.COLUNAS,
                    null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor cursor) {
        Map<String, Integer> map = new HashMap<>();
        for (String coluna : Grupo.Grupos.COLUNAS) {
            map.put(coluna, cursor.getColumnIndex(coluna));
        }
        return map;
    }

    @Override
    public Grupo createObject(Cursor cursor) {
        Map<String, Integer> map = getIndices(cursor);

        Grupo grupo = new Grupo();
        grupo.setCodRegistro(cursor.getString(map.get("codregistro")));
        grupo.setIdPai(cursor.getInt(map.get("id_pai")));
        grupo.setIdGrupo(cursor.getInt(map.get("id_grupo")));
        grupo.setNomeGrupo(cursor.getString(map.get("nome_grupo")));
        grupo.setAtivo(cursor.getInt(map.get("ativo")));
        grupo.setPosicao(cursor.getInt(map.get("posicao")));
        grupo.setPossuiSubgrupo(cursor.getString(map.get("possui_subgrupo")));
        grupo.setImagem(cursor.getString(map.get("imagem")));
        grupo.setPath(cursor.getString(map.get("path")));
        grupo.setCodGrupoOriginal(cursor.getString(map.get("cod_grupo_original")));
        grupo.setCodSubgrupoOriginal(cursor.getString(map.get("cod_subgrupo_original")));
        grupo.setUltimaDataAtualizacao(cursor.getString(map.get("ultima_data_atualizacao")));

        return grupo;
    }

    @Override
    public List<Grupo> listar() {
        // Only rows with id_pai 0 are returned, ordered by nome_grupo.
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = 0 ORDER BY %s ASC",
                        NOME_TABELA, "id_pai", "nome_grupo"),
                null);
        List<Grupo> grupos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Grupo grupo = createObject(cursor);
                grupos.add(grupo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return grupos;
    }

    /**
     * Searches every level, since there is no id_pai filter. busca is wrapped as %busca%, so "bol"
     * matches "Bolos" because SQLite's LIKE ignores ASCII case by default. An empty busca gives
     * "%%", which matches every non-null name, and any % or _ inside busca acts as a wildcard.
     */
    public List<Grupo> listar(String busca) {
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s LIKE ? ORDER BY %s ASC",
                        NOME_TABELA, "nome_grupo", "nome_grupo"),
                new String[]{"%" + busca + "%"});
        List<Grupo> grupos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Grupo grupo = createObject(cursor);
                grupos.add(grupo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return grupos;
    }

    public List<Grupo> listarFilhos(int idPai) {
        // idPai is written into the SQL text with %d rather than bound, so idPai 7 gives "id_pai =
        // 7". Passing 0 returns the same rows as listar().
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = %d ORDER BY %s ASC",
                        NOME_TABELA, "id_pai", idPai, "nome_grupo"),
                null);
        List<Grupo> grupos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Grupo grupo = createObject(cursor);
                grupos.add(grupo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return grupos;
    }

    public List<Grupo> listarFilhos(int idPai, String nome) {
        // Rows under idPai whose name contains nome, matched the same way as in listar(busca).
        Cursor cursor = db.rawQuery(
                String.format("SELECT * FROM %s WHERE %s = %d AND %s LIKE ? ORDER BY %s ASC",
                        NOME_TABELA, "id_pai", idPai, "nome_grupo", "nome_grupo"),
                new String[]{"%" + nome + "%"});
        List<Grupo> grupos = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Grupo grupo = createObject(cursor);
                grupos.add(grupo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return grupos;
    }

    public Grupo getGrupo(int idGrupo) {
        Grupo grupo = null;
        // Returns the first row with that id_grupo, or null when none exists.
        Cursor cursor = db.query(NOME_TABELA, Grupo.Grupos.COLUNAS,
                String.format("%s=?", "id_grupo"),
                new String[]{String.valueOf(idGrupo)}, null, null, null);
        if (cursor.moveToFirst()) {
            grupo = createObject(cursor);
        }
        cursor.close();
        return grupo;
    }

    public String getUltimaDataAtualizacao(){
        // Stays the empty string when the table has no rows.
        String data = "";
        // Descending order with LIMIT 1 yields the greatest stored ultima_data_atualizacao.
        Cursor cursor = db.rawQuery(String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1", "ultima_data_atualizacao", NOME_TABELA, "ultima_data_atualizacao"), null);
        // This cursor holds only ultima_data_atualizacao, so every other map entry is -1.
        Map<String, Integer> map = getIndices(cursor);
        if (cursor.moveToFirst()) {
            data = cursor.getString(map.get("ultima_data_atualizacao"));
        }
        cursor.close();
        return data;
    }


    /**
     * Begins only when no transaction is open, so repeated calls share one transaction, which
     * terminaTransacao then ends once.
     */
    public void comecaTransacao() {
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    /**
     * Does nothing when no transaction is open; with sucesso true, the pending writes are
     * committed.
     */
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
        // Skips a null or already closed handle.
        if(db != null && db.isOpen()){
            db.close();
        }
    }
}
