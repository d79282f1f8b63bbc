/*
 * Stores and reads Cadusua records in the cadusua SQLite table through the single db handle that
 * the constructor takes from DatabaseHelper. Writes go through createContentValues, which maps
 * each entity field onto a column of the same name. Reads go through getCursor, getIndices and
 * createObject, which rebuild an entity from the current cursor row by looking up columns by name.
 * listar walks every row of the cursor, while getUsuario takes only the first. The transaction
 * methods and fecharDB act on that same db field, so they affect every other call made through
 * this repository.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.Cadusua;
import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioCadusua implements IRepositorio<Cadusua> {

    /**
     * Table name used by every insert, update, delete, count and query below.
     */
    private static final String NOME_TABELA = "cadusua";
    /**
     * Set once in the constructor and never reassigned; fecharDB closes it but leaves the
     * reference in place.
     */
    private SQLiteDatabase db;

    /**
     * Takes the database handle once here, so every method of this instance works on that same
     * connection.
     */
    public RepositorioCadusua(Context context) {
        DatabaseHelper nhelper = DatabaseHelper.getInstance(context);
        db = nhelper.getDb();
    }

    @Override
    public ContentValues createContentValues(Cadusua cadusua) {
        ContentValues values = new ContentValues();
        values.put("CodRegistro", cadusua.getCodRegistro());
        values.put("name", cadusua.getName());
        values.put("token", cadusua.getToken());
        values.put("email", cadusua.getEmail());
        values.put("senha", cadusua.getSenha());
        values.put("CodUsuario", cadusua.getCodUsuario());
        values.put("MultiEmpresa", cadusua.getMultiEmpresa());
        values.put("AcessaAntigo", cadusua.getAcessaAntigo());
        values.put("CodVendedor", cadusua.getCodVendedor());
        values.put("CodEmpresa", cadusua.getCodEmpresa());
        values.put("RelUsuario", cadusua.getRelUsuario());
        values.put("ContPag", cadusua.getContPag());
        values.put("ContRec", cadusua.getContRec());
        values.put("EstMin", cadusua.getEstMin());
        values.put("ChequesEmit", cadusua.getChequesEmit());
        values.put("ChequesComp", cadusua.getChequesComp());
        values.put("Transf", cadusua.getTransf());
        values.put("SenhaExcFinan", cadusua.getSenhaExcFinan());
        values.put("EXCVDRAPFAT", cadusua.geteXCVDRAPFAT());
        values.put("FRENTECAIXA", cadusua.getfRENTECAIXA());
        values.put("CONSULTAES", cadusua.getcONSULTAES());
        values.put("ULTIMAENTRADA", cadusua.getuLTIMAENTRADA());
        values.put("ImpPadrao", cadusua.getImpPadrao());
        values.put("UsaPadraoWin", cadusua.getUsaPadraoWin());
        values.put("VisDocAtraso", cadusua.getVisDocAtraso());
        values.put("SenhaDescRec", cadusua.getSenhaDescRec());
        values.put("PercMAxDesc", cadusua.getPercMAxDesc());
        values.put("VisRentVenda", cadusua.getVisRentVenda());
        values.put("CodCaixa", cadusua.getCodCaixa());
        values.put("libconcilia", cadusua.getLibconcilia());
        values.put("PercUtilCredCli", cadusua.getPercUtilCredCli());
        values.put("VisLotVenc", cadusua.getVisLotVenc());
        values.put("SenhaComp", cadusua.getSenhaComp());
        values.put("UtCredito", cadusua.getUtCredito());
        values.put("AltDataHabIni", cadusua.getAltDataHabIni());
        values.put("InfContDia", cadusua.getInfContDia());
        values.put("RelVdSoDia", cadusua.getRelVdSoDia());
        values.put("LibNFDif", cadusua.getLibNFDif());
        values.put("SenhaCnpj", cadusua.getSenhaCnpj());
        values.put("LibExcSC", cadusua.getLibExcSC());
        values.put("RelUsuCXA", cadusua.getRelUsuCXA());
        values.put("LibTrVdB", cadusua.getLibTrVdB());
        values.put("CadUsuRdc", cadusua.getCadUsuRdc());
        values.put("VisSc", cadusua.getVisSc());
        values.put("TpVendaUsuBloq", cadusua.getTpVendaUsuBloq());
        values.put("InfEstMinGer", cadusua.getInfEstMinGer());
        values.put("CodComprador", cadusua.getCodComprador());
        values.put("InfNFSimplesRemessa", cadusua.getInfNFSimplesRemessa());
        values.put("SenhaCancela", cadusua.getSenhaCancela());
        values.put("VISPEDAB", cadusua.getvISPEDAB());
        values.put("VerEstoqueVisua", cadusua.getVerEstoqueVisua());
        values.put("VerVendasVisua", cadusua.getVerVendasVisua());
        values.put("VerSimilaresVisua", cadusua.getVerSimilaresVisua());
        values.put("VerGiroProdVisua", cadusua.getVerGiroProdVisua());
        values.put("VerPrevEstoqueVisua", cadusua.getVerPrevEstoqueVisua());
        values.put("VerRelacionadosVisua", cadusua.getVerRelacionadosVisua());
        values.put("Senhalibkm", cadusua.getSenhalibkm());
        values.put("TIPOVENDAUSUA", cadusua.gettIPOVENDAUSUA());
        values.put("senhalibcred", cadusua.getSenhalibcred());
        values.put("LiqRetroativa", cadusua.getLiqRetroativa());
        values.put("VerNotasEntrada", cadusua.getVerNotasEntrada());
        values.put("VerTransferenciasEstoque", cadusua.getVerTransferenciasEstoque());
        values.put("ServidorSMTP", cadusua.getServidorSMTP());
        values.put("UsuarioSMTP", cadusua.getUsuarioSMTP());
        values.put("SenhaSMTP", cadusua.getSenhaSMTP());
        values.put("PortaSMTP", cadusua.getPortaSMTP());
        values.put("AutenticaSMTP", cadusua.getAutenticaSMTP());
        values.put("SSLSMTP", cadusua.getsSLSMTP());
        values.put("NaoVizualizaMatPrim", cadusua.getNaoVizualizaMatPrim());
        values.put("GWifi", cadusua.getgWifi());
        values.put("Coddeposito", cadusua.getCoddeposito());
        values.put("RelPedVd", cadusua.getRelPedVd());
        values.put("RelPedEnc", cadusua.getRelPedEnc());
        values.put("TotalOcSemana", cadusua.getTotalOcSemana());
        values.put("ValorMaxOc", cadusua.getValorMaxOc());
        values.put("ConfImpressao", cadusua.getConfImpressao());
        return values;
    }

    @Override
    public long insert(Cadusua cadusua) {
        ContentValues values = createContentValues(cadusua);

        // Returns the new row ID, or -1 when the insert fails.
        return db.insert(NOME_TABELA, "", values);
    }

    @Override
    public long insertOrUpdate(Cadusua cadusua) {
        ContentValues values = createContentValues(cadusua);
        // With CONFLICT_REPLACE, a row that breaks a unique or primary-key constraint causes the
        // existing row to be deleted and this one inserted in its place. The result is the row ID,
        // or -1 on failure.
        return db.insertWithOnConflict(NOME_TABELA, "", values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteTudo() {
        // A null where-clause matches every row, so this empties the table.
        db.delete(NOME_TABELA, null, null);
    }

    @Override
    public int update(Cadusua cadusua) {
        ContentValues values = createContentValues(cadusua);
        // Rows are matched by CodUsuario, and the value is bound to the single "?" in
        // "CodUsuario=?" rather than pasted into the SQL. Every column of each matched row is
        // overwritten, and the number of rows changed is returned. For example, an entity with
        // CodUsuario "7" rewrites every row whose CodUsuario is "7", and the call returns 0 when
        // no row has that code.
        return db.update(NOME_TABELA, values, String.format("%s=?", "CodUsuario"),
                new String[]{
                        cadusua.getCodUsuario()
                });
    }

    @Override
    public boolean isEmpty() {
        // Runs a full COUNT(*) through count() instead of checking for a single row.
        return count() == 0;
    }

    @Override
    public long count() {

        // A new statement is compiled on each call, and simpleQueryForLong reads the single value
        // that COUNT(*) returns.
        SQLiteStatement statement = db.compileStatement(String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
        long count = statement.simpleQueryForLong();
        // Closing releases the compiled statement; without it, each call would leave one open.
        statement.close();
        return count;
    }

    @Override
    public Cursor getCursor() {
        try {
            // Fetches only the columns listed in Cadusua.Cadusuas.COLUNAS, for all rows, with no
            // filter and no ORDER BY. Row order is therefore whatever SQLite returns.
            return db.query(NOME_TABELA,
                    Cadusua.Cadusuas.COLUNAS,
                    null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public Map<String, Integer> getIndices(Cursor c) {
        // Maps each column name to its position in this particular cursor. getColumnIndex gives -1
        // for a name the cursor does not have. The map is rebuilt on each call, so listar repeats
        // these lookups for every row.
        Map<String, Integer> indices = new HashMap<>();
        for (String coluna : Cadusua.Cadusuas.COLUNAS) {
            indices.put(coluna, c.getColumnIndex(coluna));
        }
        return indices;
    }

    @Override
    public Cadusua createObject(Cursor c) {

        // Every name passed to indices.get below must appear in COLUNAS. For an absent key the map
        // returns null, and unboxing that null to an int index throws NullPointerException.
        Map<String, Integer> indices = getIndices(c);

        Cadusua cadusua = new Cadusua();
        cadusua.setCodRegistro(c.getString(indices.get("CodRegistro")));
        cadusua.setName(c.getString(indices.get("name")));
        cadusua.setToken(c.getString(indices.get("token")));
        cadusua.setEmail(c.getString(indices.get("email")));
        cadusua.setSenha(c.getString(indices.get("senha")));
        cadusua.setCodUsuario(c.getString(indices.get("CodUsuario")));
        cadusua.setMultiEmpresa(c.getString(indices.get("MultiEmpresa")));
        cadusua.setAcessaAntigo(c.getString(indices.get("AcessaAntigo")));
        cadusua.setCodVendedor(c.getString(indices.get("CodVendedor")));
        cadusua.setCodEmpresa(c.getString(indices.get("CodEmpresa")));
        cadusua.setRelUsuario(c.getString(indices.get("RelUsuario")));
        cadusua.setContPag(c.getString(indices.get("ContPag")));
        cadusua.setContRec(c.getString(indices.get("ContRec")));
        cadusua.setEstMin(c.getString(indices.get("EstMin")));
        cadusua.setChequesEmit(c.getString(indices.get("ChequesEmit")));
        cadusua.setChequesComp(c.getString(indices.get("ChequesComp")));
        cadusua.setTransf(c.getString(indices.get("Transf")));
        cadusua.setSenhaExcFinan(c.getString(indices.get("SenhaExcFinan")));
        cadusua.seteXCVDRAPFAT(c.getString(indices.get("EXCVDRAPFAT")));
        cadusua.setfRENTECAIXA(c.getString(indices.get("FRENTECAIXA")));
        cadusua.setcONSULTAES(c.getString(indices.get("CONSULTAES")));
        cadusua.setuLTIMAENTRADA(c.getString(indices.get("ULTIMAENTRADA")));
        cadusua.setImpPadrao(c.getString(indices.get("ImpPadrao")));
        cadusua.setUsaPadraoWin(c.getString(indices.get("UsaPadraoWin")));
        cadusua.setVisDocAtraso(c.getString(indices.get("VisDocAtraso")));
        cadusua.setSenhaDescRec(c.getString(indices.get("SenhaDescRec")));
        // PercMAxDesc, PercUtilCredCli, TotalOcSemana and ValorMaxOc are read with getDouble, and
        // PortaSMTP with getInt; all other columns are read as strings.
        cadusua.setPercMAxDesc(c.getDouble(indices.get("PercMAxDesc")));
        cadusua.setVisRentVenda(c.getString(indices.get("VisRentVenda")));
        cadusua.setCodCaixa(c.getString(indices.get("CodCaixa")));
        cadusua.setLibconcilia(c.getString(indices.get("libconcilia")));
        cadusua.setPercUtilCredCli(c.getDouble(indices.get("PercUtilCredCli")));
        cadusua.setVisLotVenc(c.getString(indices.get("VisLotVenc")));
        cadusua.setSenhaComp(c.getString(indices.get("SenhaComp")));
        cadusua.setUtCredito(c.getString(indices.get("UtCredito")));
        cadusua.setAltDataHabIni(c.getString(indices.get("AltDataHabIni")));
        cadusua.setInfContDia(c.getString(indices.get("InfContDia")));
        cadusua.setRelVdSoDia(c.getString(indices.get("RelVdSoDia")));
        cadusua.setLibNFDif(c.getString(indices.get("LibNFDif")));
        cadusua.setSenhaCnpj(c.getString(indices.get("SenhaCnpj")));
        cadusua.setLibExcSC(c.getString(indices.get("LibExcSC")));
        cadusua.setRelUsuCXA(c.getString(indices.get("RelUsuCXA")));
        cadusua.setLibTrVdB(c.getString(indices.get("LibTrVdB")));
        cadusua.setCadUsuRdc(c.getString(indices.get("CadUsuRdc")));
        cadusua.setVisSc(c.getString(indices.get("VisSc")));
        cadusua.setTpVendaUsuBloq(c.getString(indices.get("TpVendaUsuBloq")));
        cadusua.setInfEstMinGer(c.getString(indices.get("InfEstMinGer")));
        cadusua.setCodComprador(c.getString(indices.get("CodComprador")));
        cadusua.setInfNFSimplesRemessa(c.getString(indices.get("InfNFSimplesRemessa")));
        cadusua.setSenhaCancela(c.getString(indices.get("SenhaCancela")));
        cadusua.setvISPEDAB(c.getString(indices.get("VISPEDAB")));
        cadusua.setVerEstoqueVisua(c.getString(indices.get("VerEstoqueVisua")));
        cadusua.setVerVendasVisua(c.getString(indices.get("VerVendasVisua")));
        cadusua.setVerSimilaresVisua(c.getString(indices.get("VerSimilaresVisua")));
        cadusua.setVerGiroProdVisua(c.getString(indices.get("VerGiroProdVisua")));
        cadusua.setVerPrevEstoqueVisua(c.getString(indices.get("VerPrevEstoqueVisua")));
        cadusua.setVerRelacionadosVisua(c.getString(indices.get("VerRelacionadosVisua")));
        cadusua.setSenhalibkm(c.getString(indices.get("Senhalibkm")));
        cadusua.settIPOVENDAUSUA(c.getString(indices.get("TIPOVENDAUSUA")));
        cadusua.setSenhalibcred(c.getString(indices.get("senhalibcred")));
        cadusua.setLiqRetroativa(c.getString(indices.get("LiqRetroativa")));
        cadusua.setVerNotasEntrada(c.getString(indices.get("VerNotasEntrada")));
        cadusua.setVerTransferenciasEstoque(c.getString(indices.get("VerTransferenciasEstoque")));
        cadusua.setServidorSMTP(c.getString(indices.get("ServidorSMTP")));
        cadusua.setUsuarioSMTP(c.getString(indices.get("UsuarioSMTP")));
        cadusua.setSenhaSMTP(c.getString(indices.get("SenhaSMTP")));
        cadusua.setPortaSMTP(c.getInt(indices.get("PortaSMTP")));
        cadusua.setAutenticaSMTP(c.getString(indices.get("AutenticaSMTP")));
        cadusua.setsSLSMTP(c.getString(indices.get("SSLSMTP")));
        cadusua.setNaoVizualizaMatPrim(c.getString(indices.get("NaoVizualizaMatPrim")));
        cadusua.setgWifi(c.getString(indices.get("GWifi")));
        cadusua.setCoddeposito(c.getString(indices.get("Coddeposito")));
        cadusua.setRelPedVd(c.getString(indices.get("RelPedVd")));
        cadusua.setRelPedEnc(c.getString(indices.get("RelPedEnc")));
        cadusua.setTotalOcSemana(c.getDouble(indices.get("TotalOcSemana")));
        cadusua.setValorMaxOc(c.getDouble(indices.get("ValorMaxOc")));
        cadusua.setConfImpressao(c.getString(indices.get("ConfImpressao")));
        return cadusua;
    }

    @Override
    public List<Cadusua> listar() {

        // The cursor comes from getCursor, which returns null on SQLException.
        Cursor c = getCursor();

        List<Cadusua> usuarios = new ArrayList<Cadusua>();

        // moveToFirst is false for an empty cursor, so an empty table yields an empty list. The
        // do-while reads the current row before advancing: with 3 rows, createObject runs 3 times,
        // and the loop ends when the third moveToNext returns false.
        if (c.moveToFirst()) {
            do {
                Cadusua cadusua = createObject(c);

                usuarios.add(cadusua);

            } while (c.moveToNext());
        }

        // The cursor is closed only after all rows have been copied into entities, so the returned
        // list does not depend on it.
        c.close();

        return usuarios;
    }

    /**
     * Returns the entity built from the first row, or null when the table is empty. With several
     * rows, which one comes first is not fixed, because the query has no ordering.
     */
    public Cadusua getUsuario() {

        Cursor c = getCursor();

        Cadusua cadusua = null;

        if (c.moveToFirst()) {
            cadusua = createObject(c);
        }

        // Closes the cursor on both paths, whether or not a row was found.
        c.close();

        return cadusua;
    }

    public void comecaTransacao() {
        // A transaction is begun only when none is active on this connection. A second call before
        // terminaTransacao therefore does not nest, and one terminaTransacao ends both.
        if (!db.inTransaction()) {
            db.beginTransaction();
        }
    }

    public void terminaTransacao(boolean commit) {

        // Does nothing when no transaction is active, so calling it without comecaTransacao has no
        // effect.
        if (db.inTransaction()) {
            if (commit) {
                // Without setTransactionSuccessful, endTransaction rolls back every change made
                // since beginTransaction, so passing false discards them.
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }

    public void fecharDB() {
        // The null and isOpen checks make a repeated call do nothing. Once closed, the other
        // methods of this repository still use this same db reference.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
