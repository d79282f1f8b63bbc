/*
 * Maps Empresa objects to and from rows of the nempresa table through the SQLite handle taken from
 * DatabaseHelper in the constructor. Writes pass through createContentValues, which turns every
 * field into a column value. Reads pass through createObject, which rebuilds an Empresa from the
 * current cursor row using the column positions found by getIndices. Every method shares that one
 * handle. comecaTransacao and terminaTransacao bracket a batch of writes on it, and fecharDB
 * closes it, after which the handle rejects any further use by this instance.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Empresa;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.util.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioEmpresa implements IRepositorio<Empresa> {
    /**
     * The one handle used by every query and write here; only fecharDB closes it.
     */
    private SQLiteDatabase db;
    private static final String NOME_TABELA = "nempresa";

    public RepositorioEmpresa(Context contexto){
        DatabaseHelper dh = DatabaseHelper.getInstance(contexto);
        this.db = dh.getDb();
    }

    /**
     * Puts every column on each call, including codregistro and codempresa, so update rewrites the
     * key columns with the same values it matched on. data_criacao is turned into SQL text by
     * Data.timestampToStringSql, and createObject applies Data.stringSQLToTimestamp when reading
     * it back.
     */
    public ContentValues createContentValues(Empresa empresa) {
        ContentValues vals = new ContentValues();
        vals.put("codregistro", empresa.getCodRegistro());
        vals.put("codempresa", empresa.getCodEmpresa());
        vals.put("nome_empresa", empresa.getNomeEmpresa());
        vals.put("razaosocial", empresa.getRazaosocial());
        vals.put("cnpj", empresa.getCnpj());
        vals.put("telefone", empresa.getTelefone());
        vals.put("email", empresa.getEmail());
        vals.put("email_emissao_nfe", empresa.getEmailEmissaoNfe());
        vals.put("site", empresa.getSite());
        vals.put("endereco", empresa.getEndereco());
        vals.put("numeroendereco", empresa.getNumeroendereco());
        vals.put("cep", empresa.getCep());
        vals.put("complemento", empresa.getComplemento());
        vals.put("bairro", empresa.getBairro());
        vals.put("cidade", empresa.getCidade());
        vals.put("estado", empresa.getEstado());
        vals.put("logoempresa", empresa.getLogoempresa());
        vals.put("quantidade_dispositivos", empresa.getQuantidadeDispositivos());
        vals.put("imagem_menu", empresa.getImagemMenu());
        vals.put("descricao", empresa.getDescricao());
        vals.put("latitude", empresa.getLatitude());
        vals.put("longitude", empresa.getLongitude());
        vals.put("data_criacao", Data.timestampToStringSql(empresa.getDataCriacao()));
        vals.put("playground", empresa.getPlayground());
        vals.put("estacionamento", empresa.getEstacionamento());
        vals.put("manobrista", empresa.getManobrista());
        vals.put("temcardapio", empresa.getTemcardapio());
        vals.put("quantidade_acessos", empresa.getQuantidadeAcessos());
        vals.put("tipo_empresa", empresa.getTipoEmpresa());
        vals.put("ultima_data_atualizacao", empresa.getUltimaDataAtualizacao());
        vals.put("inscricao_estadual", empresa.getInscricaoEstadual());
        vals.put("ativo", empresa.getAtivo());

        return vals;
    }

    public long insert(Empresa empresa) {
        ContentValues vals = createContentValues(empresa);

        // Returns the new row id, or -1 when the insert fails. The empty null-column hack only
        // matters for an empty ContentValues, and that never reaches here because
        // createContentValues always puts every column.
        return db.insert(NOME_TABELA, "", vals);
    }

    public long insertOrUpdate(Empresa empresa){
        ContentValues vals = createContentValues(empresa);

        // With CONFLICT_REPLACE, a row that clashes on a unique or primary key of the table is
        // deleted and this one is inserted in its place. The stored row then holds exactly the
        // values of empresa, and the result is the new row id, or -1 on failure.
        return db.insertWithOnConflict(NOME_TABELA, "", vals, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int deleteTudo(){
        // A null where clause removes every row, and the number removed is returned.
        return db.delete(NOME_TABELA, null, null);
    }

    public int update(Empresa empresa) {
        ContentValues vals = createContentValues(empresa);

        // Rewrites only rows whose codregistro and codempresa both equal the object's values.
        // Returns how many rows changed; 0 means no row matched, and nothing is inserted in that
        // case.
        return db.update(NOME_TABELA, vals,
                String.format("%s=? AND %s=?", "codregistro",
                        "codempresa"),
                new String[]{
                   empresa.getCodRegistro(),
                   empresa.getCodEmpresa()
                });


    }

    @Override
    public boolean isEmpty() {
        // Runs a full COUNT(*) query on every call.
        return count() == 0;
    }

    public long count() {
        // simpleQueryForLong reads the single value of the one-row, one-column result.
        SQLiteStatement statement = db.compileStatement(String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
        long count = statement.simpleQueryForLong();
        statement.close();
        return count;
    }

    /**
     * Returns a cursor over all rows with the columns in Empresa.Empresas.COLUNAS, or null when
     * the query throws SQLException; the caller must close it.
     */
    public Cursor getCursor() {
        try{
            return db.query(NOME_TABELA, Empresa.Empresas.COLUNAS,
                    null, null, null, null, null);
        }catch (SQLException e){
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor cursor) {
        Map<String, Integer> map = new HashMap<>();
        for (String coluna : Empresa.Empresas.COLUNAS) {
            map.put(coluna, cursor.getColumnIndex(coluna));
        }
        return map;
    }

    /**
     * Reads the row the cursor currently points at without moving it, so callers position the
     * cursor first. The index map is rebuilt on every call, which means once per row in listar.
     */
    public Empresa createObject(Cursor cursor) {
        Map<String, Integer> map = getIndices(cursor);

        Empresa empresa = new Empresa();
        empresa.setCodRegistro(cursor.getString(map.get("codregistro")));
        empresa.setCodEmpresa(cursor.getString(map.get("codempresa")));
        empresa.setNomeEmpresa(cursor.getString(map.get("nome_empresa")));
        empresa.setRazaosocial(cursor.getString(map.get("razaosocial")));
        empresa.setCnpj(cursor.getString(map.get("cnpj")));
        empresa.setTelefone(cursor.getString(map.get("telefone")));
        empresa.setEmail(cursor.getString(map.get("email")));
        empresa.setEmailEmissaoNfe(cursor.getString(map.get("email_emissao_nfe")));
        empresa.setSite(cursor.getString(map.get("site")));
        empresa.setEndereco(cursor.getString(map.get("endereco")));
        empresa.setNumeroendereco(cursor.getInt(map.get("numeroendereco")));
        empresa.setCep(cursor.getString(map.get("cep")));
        empresa.setComplemento(cursor.getString(map.get("complemento")));
        empresa.setBairro(cursor.getString(map.get("bairro")));
        empresa.setCidade(cursor.getInt(map.get("cidade")));
        empresa.setEstado(cursor.getInt(map.get("estado")));
        empresa.setLogoempresa(cursor.getString(map.get("logoempresa")));
        empresa.setQuantidadeDispositivos(cursor.getInt(map.get("quantidade_dispositivos")));
        empresa.setImagemMenu(cursor.getString(map.get("imagem_menu")));
        empresa.setDescricao(cursor.getString(map.get("descricao")));
        empresa.setLatitude(cursor.getString(map.get("latitude")));
        empresa.setLongitude(cursor.getString(map.get("longitude")));
        // Converted only when not null; otherwise the Empresa keeps whatever data_criacao value
        // its constructor left.
        if(cursor.getString(map.get("data_criacao")) != null)
            empresa.setDataCriacao(Data.stringSQLToTimestamp(cursor.getString(map.get("data_criacao"))));
        empresa.setPlayground(cursor.getString(map.get("playground")));
        empresa.setEstacionamento(cursor.getString(map.get("estacionamento")));
        empresa.setManobrista(cursor.getString(map.get("manobrista")));
        empresa.setTemcardapio(cursor.getString(map.get("temcardapio")));
        empresa.setQuantidadeAcessos(cursor.getInt(map.get("quantidade_acessos")));
        empresa.setTipoEmpresa(cursor.getString(map.get("tipo_empresa")));
        empresa.setUltimaDataAtualizacao(cursor.getString(map.get("ultima_data_atualizacao")));
        empresa.setInscricaoEstadual(cursor.getString(map.get("inscricao_estadual")));
        empresa.setAtivo(cursor.getInt(map.get("ativo")));

        return empresa;
    }

    @Override
    public List<Empresa> listar() {
        Cursor cursor = getCursor();
        List<Empresa> empresas = new ArrayList<>();
        // On an empty table moveToFirst is false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                empresas.add(createObject(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return empresas;
    }

    public Empresa getEmpresa(String codigoRegistroEmpresa) {
        Empresa empresa = null;
        // Returns the first row with the given codregistro, or null when no row has it.
        Cursor cursor = db.query(NOME_TABELA, Empresa.Empresas.COLUNAS,
                String.format("%s=?", "codregistro"),
                new String[]{codigoRegistroEmpresa}, null, null, null);
        if (cursor.moveToFirst()) {
            empresa = createObject(cursor);
        }
        cursor.close();
        return empresa;
    }

    public String getUltimaDataAtualizacao(){
        // Stays the empty string when the table has no rows.
        String data = "";
        // Descending order with LIMIT 1 picks the greatest stored ultima_data_atualizacao,
        // compared by SQLite's ordering for the stored type.
        Cursor cursor = db.rawQuery(String.format("SELECT %s FROM %s ORDER BY %s DESC LIMIT 1",
                "ultima_data_atualizacao",
                NOME_TABELA,
                "ultima_data_atualizacao"),
                null);
        // This cursor holds only ultima_data_atualizacao, so every other entry of the map is -1
        // and only that key is read.
        Map<String, Integer> map = getIndices(cursor);
        if (cursor.moveToFirst()) {
            data = cursor.getString(map.get("ultima_data_atualizacao"));
        }
        cursor.close();
        return data;
    }


    /**
     * Begins a transaction only when the thread is not already in one. Repeated calls therefore
     * join the open transaction instead of nesting, and a single terminaTransacao ends it.
     */
    public void comecaTransacao() {
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    /**
     * Does nothing when no transaction is open. With sucesso true, the writes made since the
     * transaction began are committed.
     */
    public void terminaTransacao(boolean sucesso) {
        if (db.inTransaction()) {
            if (sucesso) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    @Override
    public void fecharDB() {
        // Skips a null handle or one already closed, so a second call does nothing.
        if(db != null && db.isOpen()){
            db.close();
        }
    }
}
