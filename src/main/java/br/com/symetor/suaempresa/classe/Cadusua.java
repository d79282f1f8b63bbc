/*
 * Holds one user record whose fields Gson fills from JSON keys fixed by the nested Cadusuas
 * constants, and stores the records found in a JSON reply. loadJson parses the reply text and
 * reads its "response" object. It builds a fresh Cadusua from the "cadusua" member and sets its
 * token from the sibling "token" member. It then writes the optional "nempresa" and "ncliente"
 * members, and finally the user, through three repositories built on the given Context. The
 * instance loadJson is called on is not filled; it only lends its password when the reply carries
 * none.
 */
package br.com.symetor.suaempresa.classe;

import android.content.Context;

import br.com.symetor.suaempresa.repositorio.RepositorioCadusua;
import br.com.symetor.suaempresa.repositorio.RepositorioCliente;
import br.com.symetor.suaempresa.repositorio.RepositorioEmpresa;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Cadusua implements Serializable {

    @SerializedName(Cadusua.Cadusuas.CODREGISTRO)
    private String codRegistro;

    @SerializedName(Cadusua.Cadusuas.NAME)
    private String name;

    @SerializedName(Cadusua.Cadusuas.TOKEN)
    private String token;

    @SerializedName(Cadusua.Cadusuas.EMAIL)
    private String email;

    @SerializedName(Cadusua.Cadusuas.SENHA)
    private String senha;

    @SerializedName(Cadusua.Cadusuas.CODUSUARIO)
    private String codUsuario;

    @SerializedName(Cadusua.Cadusuas.MULTIEMPRESA)
    private String multiEmpresa;

    @SerializedName(Cadusua.Cadusuas.ACESSAANTIGO)
    private String acessaAntigo;

    @SerializedName(Cadusua.Cadusuas.CODVENDEDOR)
    private String codVendedor;

    @SerializedName(Cadusua.Cadusuas.CODEMPRESA)
    private String codEmpresa;

    @SerializedName(Cadusua.Cadusuas.RELUSUARIO)
    private String relUsuario;

    @SerializedName(Cadusua.Cadusuas.CONTPAG)
    private String contPag;

    @SerializedName(Cadusua.Cadusuas.CONTREC)
    private String contRec;

    @SerializedName(Cadusua.Cadusuas.ESTMIN)
    private String estMin;

    @SerializedName(Cadusua.Cadusuas.CHEQUESEMIT)
    private String chequesEmit;

    @SerializedName(Cadusua.Cadusuas.CHEQUESCOMP)
    private String chequesComp;

    @SerializedName(Cadusua.Cadusuas.TRANSF)
    private String transf;

    @SerializedName(Cadusua.Cadusuas.SENHAEXCFINAN)
    private String senhaExcFinan;

    @SerializedName(Cadusua.Cadusuas.EXCVDRAPFAT)
    private String eXCVDRAPFAT;

    @SerializedName(Cadusua.Cadusuas.FRENTECAIXA)
    private String fRENTECAIXA;

    @SerializedName(Cadusua.Cadusuas.CONSULTAES)
    private String cONSULTAES;

    @SerializedName(Cadusua.Cadusuas.ULTIMAENTRADA)
    private String uLTIMAENTRADA;

    @SerializedName(Cadusua.Cadusuas.IMPPADRAO)
    private String impPadrao;

    @SerializedName(Cadusua.Cadusuas.USAPADRAOWIN)
    private String usaPadraoWin;

    @SerializedName(Cadusua.Cadusuas.VISDOCATRASO)
    private String visDocAtraso;

    @SerializedName(Cadusua.Cadusuas.SENHADESCREC)
    private String senhaDescRec;

    /**
     * Boxed Double, so a missing key or a JSON null leaves null rather than 0.0; unboxing that
     * into a double throws NullPointerException.
     */
    @SerializedName(Cadusua.Cadusuas.PERCMAXDESC)
    private Double percMAxDesc;

    @SerializedName(Cadusua.Cadusuas.VISRENTVENDA)
    private String visRentVenda;

    @SerializedName(Cadusua.Cadusuas.CODCAIXA)
    private String codCaixa;

    @SerializedName(Cadusua.Cadusuas.LIBCONCILIA)
    private String libconcilia;

    /**
     * Same boxing rule as percMAxDesc: null, not 0.0, when the reply lacks "PercUtilCredCli".
     */
    @SerializedName(Cadusua.Cadusuas.PERCUTILCREDCLI)
    private Double percUtilCredCli;

    @SerializedName(Cadusua.Cadusuas.VISLOTVENC)
    private String visLotVenc;

    @SerializedName(Cadusua.Cadusuas.UTCREDITO)
    private String utCredito;

    @SerializedName(Cadusua.Cadusuas.SENHACOMP)
    private String senhaComp;

    @SerializedName(Cadusua.Cadusuas.ALTDATAHABINI)
    private String altDataHabIni;

    @SerializedName(Cadusua.Cadusuas.INFCONTDIA)
    private String infContDia;

    @SerializedName(Cadusua.Cadusuas.RELVDSODIA)
    private String relVdSoDia;

    @SerializedName(Cadusua.Cadusuas.LIBNFDIF)
    private String libNFDif;

    @SerializedName(Cadusua.Cadusuas.SENHACNPJ)
    private String senhaCnpj;

    @SerializedName(Cadusua.Cadusuas.LIBEXCSC)
    private String libExcSC;

    @SerializedName(Cadusua.Cadusuas.RELUSUCXA)
    private String relUsuCXA;

    @SerializedName(Cadusua.Cadusuas.LIBTRVDB)
    private String libTrVdB;

    @SerializedName(Cadusua.Cadusuas.CADUSURDC)
    private String cadUsuRdc;

    @SerializedName(Cadusua.Cadusuas.VISSC)
    private String visSc;

    @SerializedName(Cadusua.Cadusuas.TPVENDAUSUBLOQ)
    private String tpVendaUsuBloq;

    @SerializedName(Cadusua.Cadusuas.INFESTMINGER)
    private String infEstMinGer;

    @SerializedName(Cadusua.Cadusuas.CODCOMPRADOR)
    private String codComprador;

    @SerializedName(Cadusua.Cadusuas.INFNFSIMPLESREMESSA)
    private String infNFSimplesRemessa;

    @SerializedName(Cadusua.Cadusuas.SENHACANCELA)
    private String senhaCancela;

    @SerializedName(Cadusua.Cadusuas.VISPEDAB)
    private String vISPEDAB;

    @SerializedName(Cadusua.Cadusuas.VERESTOQUEVISUA)
    private String verEstoqueVisua;

    @SerializedName(Cadusua.Cadusuas.VERVENDASVISUA)
    private String verVendasVisua;

    @SerializedName(Cadusua.Cadusuas.VERSIMILARESVISUA)
    private String verSimilaresVisua;

    @SerializedName(Cadusua.Cadusuas.VERGIROPRODVISUA)
    private String verGiroProdVisua;

    @SerializedName(Cadusua.Cadusuas.VERPREVESTOQUEVISUA)
    private String verPrevEstoqueVisua;

    @SerializedName(Cadusua.Cadusuas.VERRELACIONADOSVISUA)
    private String verRelacionadosVisua;

    @SerializedName(Cadusua.Cadusuas.SENHALIBKM)
    private String senhalibkm;

    @SerializedName(Cadusua.Cadusuas.TIPOVENDAUSUA)
    private String tIPOVENDAUSUA;

    @SerializedName(Cadusua.Cadusuas.SENHALIBCRED)
    private String senhalibcred;

    @SerializedName(Cadusua.Cadusuas.LIQRETROATIVA)
    private String liqRetroativa;

    @SerializedName(Cadusua.Cadusuas.VERNOTASENTRADA)
    private String verNotasEntrada;

    @SerializedName(Cadusua.Cadusuas.VERTRANSFERENCIASESTOQUE)
    private String verTransferenciasEstoque;

    @SerializedName(Cadusua.Cadusuas.SERVIDORSMTP)
    private String servidorSMTP;

    @SerializedName(Cadusua.Cadusuas.USUARIOSMTP)
    private String usuarioSMTP;

    @SerializedName(Cadusua.Cadusuas.SENHASMTP)
    private String senhaSMTP;

    /**
     * Primitive int: a missing "PortaSMTP" key or a JSON null leaves 0, because Gson skips nulls
     * for primitive fields. A quoted number such as "587" is still read as 587 by Gson's int
     * handling.
     */
    @SerializedName(Cadusua.Cadusuas.PORTASMTP)
    private int portaSMTP;

    @SerializedName(Cadusua.Cadusuas.AUTENTICASMTP)
    private String autenticaSMTP;

    @SerializedName(Cadusua.Cadusuas.SSLSMTP)
    private String sSLSMTP;

    @SerializedName(Cadusua.Cadusuas.NAOVIZUALIZAMATPRIM)
    private String naoVizualizaMatPrim;

    @SerializedName(Cadusua.Cadusuas.GWIFI)
    private String gWifi;

    @SerializedName(Cadusua.Cadusuas.CODDEPOSITO)
    private String coddeposito;

    @SerializedName(Cadusua.Cadusuas.RELPEDVD)
    private String relPedVd;

    @SerializedName(Cadusua.Cadusuas.RELPEDENC)
    private String relPedEnc;

    /**
     * Boxed like the other Double fields, so an absent "TotalOcSemana" gives null.
     */
    @SerializedName(Cadusua.Cadusuas.TOTALOCSEMANA)
    private Double totalOcSemana;

    @SerializedName(Cadusua.Cadusuas.VALORMAXOC)
    private Double valorMaxOc;

    @SerializedName(Cadusua.Cadusuas.CONFIMPRESSAO)
    private String confImpressao;

    public String getCodRegistro() {
        return codRegistro;
    }

    public void setCodRegistro(String codRegistro) {
        this.codRegistro = codRegistro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * loadJson calls this on the receiver to fill a blank password in the parsed reply, so
     * whatever the caller set here before the call is what survives a reply without one.
     */
    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getCodUsuario() {
        return codUsuario;
    }

    public void setCodUsuario(String codUsuario) {
        this.codUsuario = codUsuario;
    }

    public String getMultiEmpresa() {
        return multiEmpresa;
    }

    public void setMultiEmpresa(String multiEmpresa) {
        this.multiEmpresa = multiEmpresa;
    }

    public String getAcessaAntigo() {
        return acessaAntigo;
    }

    public void setAcessaAntigo(String acessaAntigo) {
        this.acessaAntigo = acessaAntigo;
    }

    public String getCodVendedor() {
        return codVendedor;
    }

    public void setCodVendedor(String codVendedor) {
        this.codVendedor = codVendedor;
    }

    public String getCodEmpresa() {
        return codEmpresa;
    }

    public void setCodEmpresa(String codEmpresa) {
        this.codEmpresa = codEmpresa;
    }

    public String getRelUsuario() {
        return relUsuario;
    }

    public void setRelUsuario(String relUsuario) {
        this.relUsuario = relUsuario;
    }

    public String getContPag() {
        return contPag;
    }

    public void setContPag(String contPag) {
        this.contPag = contPag;
    }

    public String getContRec() {
        return contRec;
    }

    public void setContRec(String contRec) {
        this.contRec = contRec;
    }

    public String getEstMin() {
        return estMin;
    }

    public void setEstMin(String estMin) {
        this.estMin = estMin;
    }

    public String getChequesEmit() {
        return chequesEmit;
    }

    public void setChequesEmit(String chequesEmit) {
        this.chequesEmit = chequesEmit;
    }

    public String getChequesComp() {
        return chequesComp;
    }

    public void setChequesComp(String chequesComp) {
        this.chequesComp = chequesComp;
    }

    public String getTransf() {
        return transf;
    }

    public void setTransf(String transf) {
        this.transf = transf;
    }

    public String getSenhaExcFinan() {
        return senhaExcFinan;
    }

    public void setSenhaExcFinan(String senhaExcFinan) {
        this.senhaExcFinan = senhaExcFinan;
    }

    /**
     * The JSON key stays "EXCVDRAPFAT" from the annotation, whatever this accessor or its field
     * are called.
     */
    public String geteXCVDRAPFAT() {
        return eXCVDRAPFAT;
    }

    public void seteXCVDRAPFAT(String eXCVDRAPFAT) {
        this.eXCVDRAPFAT = eXCVDRAPFAT;
    }

    public String getfRENTECAIXA() {
        return fRENTECAIXA;
    }

    public void setfRENTECAIXA(String fRENTECAIXA) {
        this.fRENTECAIXA = fRENTECAIXA;
    }

    public String getcONSULTAES() {
        return cONSULTAES;
    }

    public void setcONSULTAES(String cONSULTAES) {
        this.cONSULTAES = cONSULTAES;
    }

    public String getuLTIMAENTRADA() {
        return uLTIMAENTRADA;
    }

    public void setuLTIMAENTRADA(String uLTIMAENTRADA) {
        this.uLTIMAENTRADA = uLTIMAENTRADA;
    }

    public String getImpPadrao() {
        return impPadrao;
    }

    public void setImpPadrao(String impPadrao) {
        this.impPadrao = impPadrao;
    }

    public String getUsaPadraoWin() {
        return usaPadraoWin;
    }

    public void setUsaPadraoWin(String usaPadraoWin) {
        this.usaPadraoWin = usaPadraoWin;
    }

    public String getVisDocAtraso() {
        return visDocAtraso;
    }

    public void setVisDocAtraso(String visDocAtraso) {
        this.visDocAtraso = visDocAtraso;
    }

    public String getSenhaDescRec() {
        return senhaDescRec;
    }

    public void setSenhaDescRec(String senhaDescRec) {
        this.senhaDescRec = senhaDescRec;
    }

    /**
     * Returns null when the reply lacked the key; assigning the result to a double throws
     * NullPointerException in that case.
     */
    public Double getPercMAxDesc() {
        return percMAxDesc;
    }

    public void setPercMAxDesc(Double percMAxDesc) {
        this.percMAxDesc = percMAxDesc;
    }

    public String getVisRentVenda() {
        return visRentVenda;
    }

    public void setVisRentVenda(String visRentVenda) {
        this.visRentVenda = visRentVenda;
    }

    public String getCodCaixa() {
        return codCaixa;
    }

    public void setCodCaixa(String codCaixa) {
        this.codCaixa = codCaixa;
    }

    public String getLibconcilia() {
        return libconcilia;
    }

    public void setLibconcilia(String libconcilia) {
        this.libconcilia = libconcilia;
    }

    public Double getPercUtilCredCli() {
        return percUtilCredCli;
    }

    public void setPercUtilCredCli(Double percUtilCredCli) {
        this.percUtilCredCli = percUtilCredCli;
    }

    public String getVisLotVenc() {
        return visLotVenc;
    }

    public void setVisLotVenc(String visLotVenc) {
        this.visLotVenc = visLotVenc;
    }

    public String getUtCredito() {
        return utCredito;
    }

    public void setUtCredito(String utCredito) {
        this.utCredito = utCredito;
    }

    public String getSenhaComp() {
        return senhaComp;
    }

    public void setSenhaComp(String senhaComp) {
        this.senhaComp = senhaComp;
    }

    public String getAltDataHabIni() {
        return altDataHabIni;
    }

    public void setAltDataHabIni(String altDataHabIni) {
        this.altDataHabIni = altDataHabIni;
    }

    public String getInfContDia() {
        return infContDia;
    }

    public void setInfContDia(String infContDia) {
        this.infContDia = infContDia;
    }

    public String getRelVdSoDia() {
        return relVdSoDia;
    }

    public void setRelVdSoDia(String relVdSoDia) {
        this.relVdSoDia = relVdSoDia;
    }

    public String getLibNFDif() {
        return libNFDif;
    }

    public void setLibNFDif(String libNFDif) {
        this.libNFDif = libNFDif;
    }

    public String getSenhaCnpj() {
        return senhaCnpj;
    }

    public void setSenhaCnpj(String senhaCnpj) {
        this.senhaCnpj = senhaCnpj;
    }

    public String getLibExcSC() {
        return libExcSC;
    }

    public void setLibExcSC(String libExcSC) {
        this.libExcSC = libExcSC;
    }

    public String getRelUsuCXA() {
        return relUsuCXA;
    }

    public void setRelUsuCXA(String relUsuCXA) {
        this.relUsuCXA = relUsuCXA;
    }

    public String getLibTrVdB() {
        return libTrVdB;
    }

    public void setLibTrVdB(String libTrVdB) {
        this.libTrVdB = libTrVdB;
    }

    public String getCadUsuRdc() {
        return cadUsuRdc;
    }

    public void setCadUsuRdc(String cadUsuRdc) {
        this.cadUsuRdc = cadUsuRdc;
    }

    public String getVisSc() {
        return visSc;
    }

    public void setVisSc(String visSc) {
        this.visSc = visSc;
    }

    public String getTpVendaUsuBloq() {
        return tpVendaUsuBloq;
    }

    public void setTpVendaUsuBloq(String tpVendaUsuBloq) {
        this.tpVendaUsuBloq = tpVendaUsuBloq;
    }

    public String getInfEstMinGer() {
        return infEstMinGer;
    }

    public void setInfEstMinGer(String infEstMinGer) {
        this.infEstMinGer = infEstMinGer;
    }

    public String getCodComprador() {
        return codComprador;
    }

    public void setCodComprador(String codComprador) {
        this.codComprador = codComprador;
    }

    public String getInfNFSimplesRemessa() {
        return infNFSimplesRemessa;
    }

    public void setInfNFSimplesRemessa(String infNFSimplesRemessa) {
        this.infNFSimplesRemessa = infNFSimplesRemessa;
    }

    public String getSenhaCancela() {
        return senhaCancela;
    }

    public void setSenhaCancela(String senhaCancela) {
        this.senhaCancela = senhaCancela;
    }

    public String getvISPEDAB() {
        return vISPEDAB;
    }

    public void setvISPEDAB(String vISPEDAB) {
        this.vISPEDAB = vISPEDAB;
    }

    public String getVerEstoqueVisua() {
        return verEstoqueVisua;
    }

    public void setVerEstoqueVisua(String verEstoqueVisua) {
        this.verEstoqueVisua = verEstoqueVisua;
    }

    public String getVerVendasVisua() {
        return verVendasVisua;
    }

    public void setVerVendasVisua(String verVendasVisua) {
        this.verVendasVisua = verVendasVisua;
    }

    public String getVerSimilaresVisua() {
        return verSimilaresVisua;
    }

    public void setVerSimilaresVisua(String verSimilaresVisua) {
        this.verSimilaresVisua = verSimilaresVisua;
    }

    public String getVerGiroProdVisua() {
        return verGiroProdVisua;
    }

    public void setVerGiroProdVisua(String verGiroProdVisua) {
        this.verGiroProdVisua = verGiroProdVisua;
    }

    public String getVerPrevEstoqueVisua() {
        return verPrevEstoqueVisua;
    }

    public void setVerPrevEstoqueVisua(String verPrevEstoqueVisua) {
        this.verPrevEstoqueVisua = verPrevEstoqueVisua;
    }

    public String getVerRelacionadosVisua() {
        return verRelacionadosVisua;
    }

    public void setVerRelacionadosVisua(String verRelacionadosVisua) {
        this.verRelacionadosVisua = verRelacionadosVisua;
    }

    public String getSenhalibkm() {
        return senhalibkm;
    }

    public void setSenhalibkm(String senhalibkm) {
        this.senhalibkm = senhalibkm;
    }

    public String gettIPOVENDAUSUA() {
        return tIPOVENDAUSUA;
    }

    public void settIPOVENDAUSUA(String tIPOVENDAUSUA) {
        this.tIPOVENDAUSUA = tIPOVENDAUSUA;
    }

    public String getSenhalibcred() {
        return senhalibcred;
    }

    public void setSenhalibcred(String senhalibcred) {
        this.senhalibcred = senhalibcred;
    }

    public String getLiqRetroativa() {
        return liqRetroativa;
    }

    public void setLiqRetroativa(String liqRetroativa) {
        this.liqRetroativa = liqRetroativa;
    }

    public String getVerNotasEntrada() {
        return verNotasEntrada;
    }

    public void setVerNotasEntrada(String verNotasEntrada) {
        this.verNotasEntrada = verNotasEntrada;
    }

    public String getVerTransferenciasEstoque() {
        return verTransferenciasEstoque;
    }

    public void setVerTransferenciasEstoque(String verTransferenciasEstoque) {
        this.verTransferenciasEstoque = verTransferenciasEstoque;
    }

    public String getServidorSMTP() {
        return servidorSMTP;
    }

    public void setServidorSMTP(String servidorSMTP) {
        this.servidorSMTP = servidorSMTP;
    }

    public String getUsuarioSMTP() {
        return usuarioSMTP;
    }

    public void setUsuarioSMTP(String usuarioSMTP) {
        this.usuarioSMTP = usuarioSMTP;
    }

    public String getSenhaSMTP() {
        return senhaSMTP;
    }

    public void setSenhaSMTP(String senhaSMTP) {
        this.senhaSMTP = senhaSMTP;
    }

    /**
     * Returns 0 when the reply had no port, since the field is a primitive and has no null state.
     */
    public int getPortaSMTP() {
        return portaSMTP;
    }

    public void setPortaSMTP(int portaSMTP) {
        this.portaSMTP = portaSMTP;
    }

    public String getAutenticaSMTP() {
        return autenticaSMTP;
    }

    public void setAutenticaSMTP(String autenticaSMTP) {
        this.autenticaSMTP = autenticaSMTP;
    }

    public String getsSLSMTP() {
        return sSLSMTP;
    }

    public void setsSLSMTP(String sSLSMTP) {
        this.sSLSMTP = sSLSMTP;
    }

    public String getNaoVizualizaMatPrim() {
        return naoVizualizaMatPrim;
    }

    public void setNaoVizualizaMatPrim(String naoVizualizaMatPrim) {
        this.naoVizualizaMatPrim = naoVizualizaMatPrim;
    }

    public String getgWifi() {
        return gWifi;
    }

    public void setgWifi(String gWifi) {
        this.gWifi = gWifi;
    }

    public String getCoddeposito() {
        return coddeposito;
    }

    public void setCoddeposito(String coddeposito) {
        this.coddeposito = coddeposito;
    }

    public String getRelPedVd() {
        return relPedVd;
    }

    public void setRelPedVd(String relPedVd) {
        this.relPedVd = relPedVd;
    }

    public String getRelPedEnc() {
        return relPedEnc;
    }

    public void setRelPedEnc(String relPedEnc) {
        this.relPedEnc = relPedEnc;
    }

    /**
     * May return null for the same reason as the other Double getters.
     */
    public Double getTotalOcSemana() {
        return totalOcSemana;
    }

    public void setTotalOcSemana(Double totalOcSemana) {
        this.totalOcSemana = totalOcSemana;
    }

    public Double getValorMaxOc() {
        return valorMaxOc;
    }

    public void setValorMaxOc(Double valorMaxOc) {
        this.valorMaxOc = valorMaxOc;
    }

    public String getConfImpressao() {
        return confImpressao;
    }

    public void setConfImpressao(String confImpressao) {
        this.confImpressao = confImpressao;
    }

    /**
     * Returns true only when every step ran without throwing. Any exception is caught, its stack
     * trace printed and false returned. Causes include malformed text, a missing or JSON-null
     * "response", "cadusua", "token", "nempresa" or "ncliente" member, a member of the wrong type,
     * or a repository error. Writes finished before the failing step stay done. For example, a
     * reply without "ncliente" has already replaced the stored company when the method returns
     * false, and no user is stored.
     */
    public boolean loadJson(Context context, String repJson) {
        boolean resultadoOk = false;
        JSONParser jsonParser = new JSONParser();
        try {
            // json-simple throws ParseException on bad syntax, and the cast throws
            // ClassCastException when the top level is an array; both land in the catch. Text that
            // parses to null fails on the next get.
            JSONObject response = (JSONObject) jsonParser.parse(repJson);

            // The date pattern only affects Date fields. Cadusua declares none, so it can only
            // matter for the Empresa and Cliente types parsed with this same Gson instance.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();

            // The json-simple value is turned back into text with toString and handed to Gson, so
            // the two libraries meet only through strings. Because toString on a String returns
            // itself, a member holding JSON as a quoted string is accepted as well as a nested
            // object. Gson builds a brand-new object here, and this instance keeps its old field
            // values.
            Cadusua cadusuaObjeto = gson.fromJson(((JSONObject) response.get("response")).get("cadusua").toString(), Cadusua.class);
            // toString makes a numeric token its decimal text; a missing token throws and the call
            // returns false.
            cadusuaObjeto.setToken(((JSONObject) response.get("response")).get("token").toString());

            // An empty string means no company in the reply and skips this branch. An object, or a
            // string holding JSON, is parsed. Comparing with "" ignoring case is only an emptiness
            // test, so whitespace-only text is not treated as empty.
            String responseEmpresa = ((JSONObject) response.get("response")).get("nempresa").toString();
            //Popula
            if(!responseEmpresa.equalsIgnoreCase("")) {
                Empresa empObjeto = gson.fromJson(responseEmpresa, Empresa.class);
                // Repositories are created per call from the given Context and not kept in any
                // field.
                RepositorioEmpresa repositorioEmpresa = new RepositorioEmpresa(context);
                // deleteTudo runs before insertOrUpdate each time a company arrives, unlike the
                // client branch below, which only calls insertOrUpdate.
                repositorioEmpresa.deleteTudo();
                repositorioEmpresa.insertOrUpdate(empObjeto);
            }

            // Same empty-string test as for the company; "ncliente" must still be present, or get
            // returns null and toString throws.
            String responseCliente = ((JSONObject) response.get("response")).get("ncliente").toString();
            if(!responseCliente.equalsIgnoreCase("")) {
                Cliente cliObjeto = gson.fromJson(responseCliente, Cliente.class);
                RepositorioCliente repositorioCliente = new RepositorioCliente(context);
                // No deleteTudo call here, so clients from earlier replies are not cleared by this
                // method.
                repositorioCliente.insertOrUpdate(cliObjeto);
            }

            RepositorioCadusua repositorioCadusua = new RepositorioCadusua(context);
            // This runs before the password fallback and the insert. If anything after it throws,
            // the method returns false with deleteTudo already done.
            repositorioCadusua.deleteTudo();
            // Keeps the current password when the response brings none
            if(cadusuaObjeto.getSenha() != null) {
                // Comparing with "" ignoring case matches only the empty string, so a password of
                // spaces is stored as given. Example: receiver password "abc" and reply "" stores
                // "abc"; reply "xyz" stores "xyz".
                if (cadusuaObjeto.getSenha().equalsIgnoreCase("")) {
                    cadusuaObjeto.setSenha(this.getSenha());
                }
            }
            else
            {
                // A null password, from a missing key or a JSON null, takes the same fallback. If
                // the receiver's own password is also null, null is stored.
                cadusuaObjeto.setSenha(this.getSenha());
            }
            // The object stored is cadusuaObjeto, not this. A caller holding the receiver still
            // sees its old values after a true result.
            repositorioCadusua.insertOrUpdate(cadusuaObjeto);

            // Reached only when every step above finished without throwing.
            resultadoOk = true;
        } catch(Exception ex){
            // The error is only printed; the caller learns of it solely through the false result.
            ex.printStackTrace();
        }

        // false on any failure, true otherwise; no partial-success value exists.
        return resultadoOk;
    }

    /**
     * Keeping each key as a compile-time constant lets the field annotations refer to it, since
     * annotation values must be constants, and lets COLUNAS share the same strings. Each string
     * must match the reply's key exactly, including case, which varies between keys such as
     * "libconcilia" and "LibNFDif".
     */
    public static final class Cadusuas {
        public static final String CODREGISTRO = "CodRegistro";
        /**
         * Lower-case key, unlike most here; a reply sending "Name" would leave the field null.
         */
        public static final String NAME = "name";
        public static final String TOKEN = "token";
        public static final String EMAIL = "email";
        public static final String SENHA = "senha";
        public static final String CODUSUARIO = "CodUsuario";
        public static final String MULTIEMPRESA = "MultiEmpresa";
        public static final String ACESSAANTIGO = "AcessaAntigo";
        public static final String CODVENDEDOR = "CodVendedor";
        public static final String CODEMPRESA = "CodEmpresa";
        public static final String RELUSUARIO = "RelUsuario";
        public static final String CONTPAG = "ContPag";
        public static final String CONTREC = "ContRec";
        public static final String ESTMIN = "EstMin";
        public static final String CHEQUESEMIT = "ChequesEmit";
        public static final String CHEQUESCOMP = "ChequesComp";
        public static final String TRANSF = "Transf";
        public static final String SENHAEXCFINAN = "SenhaExcFinan";
        public static final String EXCVDRAPFAT = "EXCVDRAPFAT";
        public static final String FRENTECAIXA = "FRENTECAIXA";
        public static final String CONSULTAES = "CONSULTAES";
        public static final String ULTIMAENTRADA = "ULTIMAENTRADA";
        public static final String IMPPADRAO = "ImpPadrao";
        public static final String USAPADRAOWIN = "UsaPadraoWin";
        public static final String VISDOCATRASO = "VisDocAtraso";
        public static final String SENHADESCREC = "SenhaDescRec";
        public static final String PERCMAXDESC = "PercMAxDesc";
        public static final String VISRENTVENDA = "VisRentVenda";
        public static final String CODCAIXA = "CodCaixa";
        public static final String LIBCONCILIA = "libconcilia";
        public static final String PERCUTILCREDCLI = "PercUtilCredCli";
        public static final String VISLOTVENC = "VisLotVenc";
        public static final String UTCREDITO = "UtCredito";
        public static final String SENHACOMP = "SenhaComp";
        public static final String ALTDATAHABINI = "AltDataHabIni";
        public static final String INFCONTDIA = "InfContDia";
        public static final String RELVDSODIA = "RelVdSoDia";
        public static final String LIBNFDIF = "LibNFDif";
        public static final String SENHACNPJ = "SenhaCnpj";
        public static final String LIBEXCSC = "LibExcSC";
        public static final String RELUSUCXA = "RelUsuCXA";
        public static final String LIBTRVDB = "LibTrVdB";
        public static final String CADUSURDC = "CadUsuRdc";
        public static final String VISSC = "VisSc";
        public static final String TPVENDAUSUBLOQ = "TpVendaUsuBloq";
        public static final String INFESTMINGER = "InfEstMinGer";
        public static final String CODCOMPRADOR = "CodComprador";
        public static final String INFNFSIMPLESREMESSA = "InfNFSimplesRemessa";
        public static final String SENHACANCELA = "SenhaCancela";
        public static final String VISPEDAB = "VISPEDAB";
        public static final String VERESTOQUEVISUA = "VerEstoqueVisua";
        public static final String VERVENDASVISUA = "VerVendasVisua";
        public static final String VERSIMILARESVISUA = "VerSimilaresVisua";
        public static final String VERGIROPRODVISUA = "VerGiroProdVisua";
        public static final String VERPREVESTOQUEVISUA = "VerPrevEstoqueVisua";
        public static final String VERRELACIONADOSVISUA = "VerRelacionadosVisua";
        public static final String SENHALIBKM = "Senhalibkm";
        public static final String TIPOVENDAUSUA = "TIPOVENDAUSUA";
        /**
         * Also lower-case, while the similar key above is "Senhalibkm"; each must match the reply
         * as sent.
         */
        public static final String SENHALIBCRED = "senhalibcred";
        public static final String LIQRETROATIVA = "LiqRetroativa";
        public static final String VERNOTASENTRADA = "VerNotasEntrada";
        public static final String VERTRANSFERENCIASESTOQUE = "VerTransferenciasEstoque";
        public static final String SERVIDORSMTP = "ServidorSMTP";
        public static final String USUARIOSMTP = "UsuarioSMTP";
        public static final String SENHASMTP = "SenhaSMTP";
        /**
         * Bound to the int field, so this key alone must carry a number or numeric text; other
         * text makes Gson throw and loadJson return false.
         */
        public static final String PORTASMTP = "PortaSMTP";
        public static final String AUTENTICASMTP = "AutenticaSMTP";
        public static final String SSLSMTP = "SSLSMTP";
        public static final String NAOVIZUALIZAMATPRIM = "NaoVizualizaMatPrim";
        public static final String GWIFI = "GWifi";
        public static final String CODDEPOSITO = "Coddeposito";
        public static final String RELPEDVD = "RelPedVd";
        public static final String RELPEDENC = "RelPedEnc";
        public static final String TOTALOCSEMANA = "TotalOcSemana";
        public static final String VALORMAXOC = "ValorMaxOc";
        public static final String CONFIMPRESSAO = "ConfImpressao";

        /**
         * Lists each of the 76 constants exactly once, in field order except two spots: SENHACOMP
         * comes before UTCREDITO, and RELPEDVD before CODDEPOSITO. Adding a field means adding its
         * constant, its annotation and, to keep this array complete, an entry here.
         */
        public static final String[] COLUNAS = new String[]{
                CODREGISTRO,
                NAME,
                TOKEN,
                EMAIL,
                SENHA,
                CODUSUARIO,
                MULTIEMPRESA,
                ACESSAANTIGO,
                CODVENDEDOR,
                CODEMPRESA,
                RELUSUARIO,
                CONTPAG,
                CONTREC,
                ESTMIN,
                CHEQUESEMIT,
                CHEQUESCOMP,
                TRANSF,
                SENHAEXCFINAN,
                EXCVDRAPFAT,
                FRENTECAIXA,
                CONSULTAES,
                ULTIMAENTRADA,
                IMPPADRAO,
                USAPADRAOWIN,
                VISDOCATRASO,
                SENHADESCREC,
                PERCMAXDESC,
                VISRENTVENDA,
                CODCAIXA,
                LIBCONCILIA,
                PERCUTILCREDCLI,
                VISLOTVENC,
                SENHACOMP,
                UTCREDITO,
                ALTDATAHABINI,
                INFCONTDIA,
                RELVDSODIA,
                LIBNFDIF,
                SENHACNPJ,
                LIBEXCSC,
                RELUSUCXA,
                LIBTRVDB,
                CADUSURDC,
                VISSC,
                TPVENDAUSUBLOQ,
                INFESTMINGER,
                CODCOMPRADOR,
                INFNFSIMPLESREMESSA,
                SENHACANCELA,
                VISPEDAB,
                VERESTOQUEVISUA,
                VERVENDASVISUA,
                VERSIMILARESVISUA,
                VERGIROPRODVISUA,
                VERPREVESTOQUEVISUA,
                VERRELACIONADOSVISUA,
                SENHALIBKM,
                TIPOVENDAUSUA,
                SENHALIBCRED,
                LIQRETROATIVA,
                VERNOTASENTRADA,
                VERTRANSFERENCIASESTOQUE,
                SERVIDORSMTP,
                USUARIOSMTP,
                SENHASMTP,
                PORTASMTP,
                AUTENTICASMTP,
                SSLSMTP,
                NAOVIZUALIZAMATPRIM,
                GWIFI,
                RELPEDVD,
                CODDEPOSITO,
                RELPEDENC,
                TOTALOCSEMANA,
                VALORMAXOC,
                CONFIMPRESSAO
        };
    }
}
