/*
 * Saves and reads application settings rows in the nconfigs SQLite table through one
 * SQLiteDatabase handle taken when the object is built. createContentValues turns a Configs object
 * into column values for insert, insertOrUpdate and update. createObject rebuilds a Configs object
 * from the current cursor row, using the positions that getIndices looks up. The account
 * expiration date is the only field converted on the way in and out, through Data.dateToStringSQL
 * and Data.stringSQLToDate. listar and getConfigs close their cursors, getCursor leaves closing to
 * the caller, and comecaTransacao and terminaTransacao bracket grouped writes on the same handle.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Configs;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.util.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioConfigs implements IRepositorio<Configs> {

    // identificação da tabela
    private static final String NOME_TABELA = "nconfigs";

    // variáveis para manipular o DB
    private SQLiteDatabase db;

    public RepositorioConfigs(Context contexto){
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(contexto);
        // Every method below uses this handle, so once fecharDB closes it, no other method here
        // can query or write.
        this.db = dbHelper.getDb();
    }

    @Override
    public ContentValues createContentValues(Configs config) {
        ContentValues values = new ContentValues();

        values.put("codregistro", config.getCodregistro());
        values.put("id_configs", config.getIdConfigs());
        values.put("mostra_clientes", config.getMostraClientes());
        values.put("mostra_produtos", config.getMostraProdutos());
        values.put("tamanhos_clientes", config.getTamanhosClientes());
        values.put("tamanhos_produtos", config.getTamanhosProdutos());
        values.put("titulos_clientes", config.getTitulosClientes());
        values.put("titulos_produtos", config.getTitulosProdutos());
        values.put("contfinancadocumentopagar", config.getContfinancadocumentopagar());
        values.put("contfinancadocumentoreceber", config.getContfinancadocumentoreceber());
        values.put("mascarapreco", config.getMascarapreco());
        values.put("mascaraquantidade", config.getMascaraquantidade());
        values.put("mostra_financa", config.getMostraFinanca());
        values.put("tamanhos_financa", config.getTamanhosFinanca());
        values.put("titulos_financa", config.getTitulosFinanca());
        values.put("cont_numdocumentomovliq", config.getContNumdocumentomovliq());
        values.put("trabalha_nfe", config.getTrabalhaNfe());
        values.put("tipo_ambiente", config.getTipoAmbiente());
        values.put("crt", config.getCrt());
        values.put("inscricao_municipal", config.getInscricaoMunicipal());
        values.put("cnae", config.getCnae());
        values.put("nome_certificado", config.getNomeCertificado());
        values.put("senha_certificado", config.getSenhaCertificado());
        values.put("serie_padrao", config.getSeriePadrao());
        values.put("especie_padrao", config.getEspeciePadrao());
        values.put("mensagem_email_nfe", config.getMensagemEmailNfe());
        values.put("id_modulo", config.getIdModulo());
        values.put("email_contador", config.getEmailContador());

        // The expiration date is stored as the text from Data.dateToStringSQL, and createObject
        // reads it back with Data.stringSQLToDate, so the two must agree on the format.
        values.put("data_expiracao_conta", Data.dateToStringSQL(config.getDataExpiracaoConta()));
        values.put("emite_nfce", config.getEmiteNfce());

        values.put("codigo_csc_homologacao", config.getCodigoCscHomologacao());
        values.put("codigo_csc_producao", config.getCodigoCscProducao());
        values.put("codstatusabertura", config.getCodstatusabertura());


        return values;
    }

    // insere uma nova config
    @Override
    public long insert(Configs config) {
        ContentValues values = createContentValues(config);
        // Returns the new row id, or -1 when the insert fails, for example on a constraint
        // violation.
        return db.insert(NOME_TABELA, "", values);
    }

    @Override
    public long insertOrUpdate(Configs config) {
        ContentValues values = createContentValues(config);
        // On a clash with a unique or primary key of the table, CONFLICT_REPLACE deletes the
        // existing row and inserts this one, returning the new row id rather than an update count.
        return db.insertWithOnConflict(NOME_TABELA, "", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // exclui todos os registro
    public int deleteTudo(){
        // The null where clause makes the delete unconditional; the return value is the number of
        // rows removed.
        return db.delete(NOME_TABELA, null, null);
    }

    // altera uma config
    @Override
    public int update(Configs config) {
        ContentValues values = createContentValues(config);

        // Rows are matched on codregistro and id_configs. Those same values are also written back,
        // so the update leaves the key unchanged. The result is the number of rows changed, 0 when
        // none matched.
        String where = String.format("%s=? AND %s=?", "codregistro", "id_configs");
        // id_configs is an int on the object and is turned into text, since whereArgs holds only
        // strings.
        String whereArgs[] = {config.getCodregistro(), String.valueOf(config.getIdConfigs())};

        return db.update(NOME_TABELA, values, where, whereArgs);
    }

    @Override
    public boolean isEmpty(){
        return count() == 0;
    }

    @Override
    public long count(){
        SQLiteStatement stmt = db.compileStatement(
                String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
        // simpleQueryForLong reads the single COUNT(*) value; the statement is compiled on every
        // call and closed right away, so nothing stays open between calls.
        long count = stmt.simpleQueryForLong();
        stmt.close();

        return count;
    }

    @Override
    public Cursor getCursor(){
        try{
            // The caller owns the returned cursor and must close it; null comes back only when the
            // query throws SQLException.
            return db.query(NOME_TABELA, Configs.Configss.COLUNAS, null, null, null, null, null);
        }catch (SQLException e){
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor c){
        Map<String, Integer> indices = new HashMap<String, Integer>();

        for(String coluna : Configs.Configss.COLUNAS){
            // getColumnIndex gives -1 for a column the cursor lacks, so the map has one entry for
            // each name in COLUNAS whatever the cursor holds.
            indices.put(coluna, c.getColumnIndex(coluna));
        }

        return indices;
    }

    @Override
    public Configs createObject(Cursor c) {
        // The index map is rebuilt on each call, so listar looks up the column positions once per
        // row.
        Map<String, Integer> indices = getIndices(c);

        Configs config = new Configs();

        config.setCodregistro(c.getString(indices.get("codregistro")));
        config.setIdConfigs(c.getInt(indices.get("id_configs")));
        config.setMostraClientes(c.getString(indices.get("mostra_clientes")));
        config.setMostraProdutos(c.getString(indices.get("mostra_produtos")));
        config.setTamanhosClientes(c.getString(indices.get("tamanhos_clientes")));
        config.setTamanhosProdutos(c.getString(indices.get("tamanhos_produtos")));
        config.setTitulosClientes(c.getString(indices.get("titulos_clientes")));
        config.setTitulosProdutos(c.getString(indices.get("titulos_produtos")));
        config.setContfinancadocumentopagar(c.getInt(indices.get("contfinancadocumentopagar")));
        config.setContfinancadocumentoreceber(c.getInt(indices.get("contfinancadocumentoreceber")));
        config.setMascarapreco(c.getString(indices.get("mascarapreco")));
        config.setMascaraquantidade(c.getString(indices.get("mascaraquantidade")));
        config.setMostraFinanca(c.getString(indices.get("mostra_financa")));

        config.setTamanhosFinanca(c.getString(indices.get("tamanhos_financa")));
        config.setTitulosFinanca(c.getString(indices.get("titulos_financa")));
        config.setContNumdocumentomovliq(c.getInt(indices.get("cont_numdocumentomovliq")));
        config.setTrabalhaNfe(c.getInt(indices.get("trabalha_nfe")));
        config.setTipoAmbiente(c.getInt(indices.get("tipo_ambiente")));
        config.setCrt(c.getInt(indices.get("crt")));
        config.setInscricaoMunicipal(c.getString(indices.get("inscricao_municipal")));
        config.setCnae(c.getString(indices.get("cnae")));
        config.setNomeCertificado(c.getString(indices.get("nome_certificado")));
        config.setSenhaCertificado(c.getString(indices.get("senha_certificado")));
        config.setSeriePadrao(c.getString(indices.get("serie_padrao")));
        config.setEspeciePadrao(c.getString(indices.get("especie_padrao")));
        config.setMensagemEmailNfe(c.getString(indices.get("mensagem_email_nfe")));
        config.setIdModulo(c.getInt(indices.get("id_modulo")));

        config.setEmailContador(c.getString(indices.get("email_contador")));
        config.setDataExpiracaoConta(Data.stringSQLToDate(c.getString(indices.get("data_expiracao_conta"))));
        config.setEmiteNfce(c.getInt(indices.get("emite_nfce")));

        config.setCodigoCscHomologacao(c.getString(indices.get("codigo_csc_homologacao")));
        config.setCodigoCscProducao(c.getString(indices.get("codigo_csc_producao")));
        config.setCodstatusabertura(c.getString(indices.get("codstatusabertura")));


        return config;
    }

    // lê todas as configs
    @Override
    public List<Configs> listar() {
        // getCursor sets no ORDER BY, so rows come back in whatever order SQLite returns them.
        Cursor c = getCursor();

        List<Configs> configs = new ArrayList<Configs>();

        // moveToFirst is false on an empty table, which gives an empty list rather than null.
        if(c.moveToFirst()){
            do{
                configs.add(createObject(c));
            }while(c.moveToNext());
        }
        c.close();

        return configs;

    }


    // busca a config pelo código de registro
    public Configs getConfigs(final String codRegistro) {
        // where e seus argumentos
        String where = String.format("%s=?", "codregistro");
        // An exact match on codregistro, passed as a bound argument; only the first matching row
        // becomes the result, and null is returned when none matches.
        String args[] = {codRegistro};
        // executa a consulta
        Cursor c = db.query(NOME_TABELA, Configs.Configss.COLUNAS, where, args, null, null, null);

        Configs configs = null;
        // obtém o objeto a partir do cursor
        if(c.moveToFirst()){
            configs = createObject(c);
        }
        c.close();

        // retorna o objeto ou null se não encontrou.
        return configs;
    }

    /**
     * Métodos para controle de transações
     */
    // inicia uma transação
    @Override
    public void comecaTransacao(){
        // Because of this check, a second call inside an open transaction starts no nested one,
        // and a single terminaTransacao ends it.
        if(!db.inTransaction()){
            db.beginTransaction();
        }
    }

    // desfaz ou aplica uma transação
    @Override
    public void terminaTransacao(boolean sucesso){
        // If sucesso is false, endTransaction runs without setTransactionSuccessful and rolls back
        // every change made since comecaTransacao; when no transaction is open, the call does
        // nothing.
        if(db.inTransaction()){
            if(sucesso)
                db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    // fecha o banco de dados
    @Override
    public void fecharDB(){
        // Closing affects every holder of this SQLiteDatabase object, not only this repository,
        // and a second call does nothing because isOpen is then false.
        if(db != null && db.isOpen()){
            db.close();
        }
    }
}
