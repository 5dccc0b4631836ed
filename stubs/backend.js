// Stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that
// answers the endpoints the app posts to (JSON in, JSON out). Its tables live in memory, seeded
// from seed.json beside it (days counted from today); saves and deletes change them while it runs.
// Every answer is computed from the request and those tables.
// Start: node stubs/backend.js [port]   (the port defaults to the one in base_url, strings.xml)
'use strict';
const fs = require('fs');
const http = require('http');
const path = require('path');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const settings = seed.settings;

const pad = (n) => String(n).padStart(2, '0');
const dateOf = (d) => d.getFullYear() + '-' + pad(d.getMonth() + 1) + '-' + pad(d.getDate());
const minuteOf = (d) => dateOf(d) + ' ' + pad(d.getHours()) + ':' + pad(d.getMinutes());
const secondOf = (d) => minuteOf(d) + ':' + pad(d.getSeconds());
const day = (offset) => { const d = new Date(); d.setDate(d.getDate() + offset); return dateOf(d); };

const users = seed.users;
const printgroups = seed.printgroups;
const periods = seed.periods.map((p) => ({
  unkid: p.unkid, dimensionunkid: p.dimensionunkid, periodtype: p.periodtype, description: p.description,
  startdate: day(p.day), enddate: day(p.endday),
  starttime: day(p.day) + ' ' + p.starttime, endtime: day(p.endday) + ' ' + p.endtime,
  adminendtime: day(p.endday) + ' ' + p.adminendtime,
  includetut: p.includetut, isunlimit: p.isunlimit, luckyno: p.luckyno, t1: p.t1,
}));
const sales = seed.sales.map((s) => Object.assign({}, s, { transtime: day(s.day) + ' ' + s.time }));
const hotblock = seed.hotblock.slice();
const logs = seed.logs.map((l) => Object.assign({}, l, { createddate: day(l.day) + ' ' + l.time }));

const str = (row) => { const o = {}; for (const k in row) o[k] = String(row[k]); return o; };
const user = (unkid) => users.find((u) => String(u.unkid) === String(unkid));
const period = (unkid) => periods.find((p) => String(p.unkid) === String(unkid));
const inRange = (date, q) => date >= q.fromdate && date <= q.todate;
const customersOf = (agent) => users.filter((u) => u.usertype === 3 && String(u.agent) === String(agent));
const isOpen = (p) => { const now = secondOf(new Date()); return p.starttime <= now && now < p.adminendtime; };
const latest = (dimension) => periods.filter((p) => p.dimensionunkid === dimension)
  .sort((a, b) => (a.starttime + pad(a.unkid)).localeCompare(b.starttime + pad(b.unkid))).pop();

// frmLogList, frmLogListForAdmin, frmResultDetailListAdmin: 0 all, 1-5 the dimensionunkid.
const MODULES = ['', '2DAM', '2DPM', '3D', '3D2', '3D3'];
// frmResultList, frmAdminSalesDetailList: 0 all, 1 both 2D, 2-6 dimensionunkid 1-5, 7 all 3D.
const SALES_DIMENSIONS = [null, [1, 2], [1], [2], [3], [4], [5], [3, 4, 5]];
const byCoding = (coding, dimension) => {
  const d = Number(coding);
  return d === 0 || (SALES_DIMENSIONS[d] || []).includes(dimension);
};
const samePeriodType = (q, p) => q.periodtype === undefined || String(q.periodtype) === '0' ||
  String(p.periodtype) === String(q.periodtype);

function logRows(list) {
  return list.map((l) => ({ createddate: l.createddate, module: l.module, refno: l.refno,
    createdby: l.createdby, description: l.description }));
}

function logsFor(q, customers) {
  return logs.filter((l) => (customers === null || customers.some((u) => u.unkid === l.userunkid)) &&
    (String(q.user) === '0' || String(l.userunkid) === String(q.user)) &&
    (String(q.dimension) === '0' || l.module === MODULES[Number(q.dimension)]) &&
    inRange(l.createddate.substring(0, 10), q));
}

// One row per customer and period, with the amounts the result screens show.
function resultRows(q, keepUser, keepDimension) {
  const groups = new Map();
  for (const s of sales) {
    const p = period(s.periodunkid);
    if (!keepUser(s.userunkid) || !keepDimension(p.dimensionunkid) || !samePeriodType(q, p) ||
        !inRange(p.enddate, q) || (q.period && String(q.period) !== '0' && String(q.period) !== String(p.unkid))) continue;
    const key = s.userunkid + '/' + p.unkid;
    if (!groups.has(key)) groups.set(key, { p, u: user(s.userunkid), sales: [] });
    groups.get(key).sales.push(s);
  }
  return [...groups.values()].map(({ p, u, sales: list }) => {
    const total = list.reduce((sum, s) => sum + s.amount, 0);
    const commission = total * u.commission / 100;
    const lucky = p.luckyno;
    const d = list.filter((s) => lucky !== '' && s.code === lucky).reduce((sum, s) => sum + s.amount, 0);
    const sorted = (c) => c.split('').sort().join('');
    const tut = p.dimensionunkid >= 3 && lucky !== '' ? list.filter((s) => s.code !== lucky &&
      sorted(s.code) === sorted(lucky)).reduce((sum, s) => sum + s.amount, 0) : 0;
    const balance = total - commission - d * settings.payout[p.dimensionunkid] - tut * settings.tutPayout;
    return str({ transdate: p.enddate, username: u.username, userunkid: u.unkid, periodunkid: p.unkid,
      dimensionunkid: p.dimensionunkid, periodtype: p.periodtype, t1: p.t1, luckyno: lucky,
      totalsales: total, commission, d, tut, balance });
  });
}

function salesRows(q, customers) {
  return sales.filter((s) => {
    const p = period(s.periodunkid);
    return (customers === null || customers.some((u) => u.unkid === s.userunkid)) &&
      (String(q.user) === '0' || String(s.userunkid) === String(q.user)) &&
      byCoding(q.dimension, p.dimensionunkid) && samePeriodType(q, p) &&
      (!q.code || s.code === q.code) && (!q.price || s.price === Number(q.price)) &&
      (!q.remark || s.remark === q.remark) && inRange(s.transtime.substring(0, 10), q);
  }).sort((a, b) => (a.transtime + a.refno).localeCompare(b.transtime + b.refno)).map((s) => {
    const p = period(s.periodunkid);
    return str({ transtime: s.transtime, transdate: s.transtime.substring(0, 10), refno: s.refno,
      dimensionunkid: p.dimensionunkid, periodtype: p.periodtype, remark: s.remark,
      perioddesc: p.description, transtype: s.transtype, code: s.code, price: s.price, amount: s.amount });
  });
}

// The hot (hbtype 1) or block (any other) codes of a period, each with what sold on it.
function codeList(hbtype, q) {
  return hotblock.filter((h) => (h.hbtype === 1) === (Number(hbtype) === 1) &&
    String(h.period) === String(q.period) && String(h.dimension) === String(q.dimension) &&
    (Number(q.dimension) >= 3 || samePeriodType(q, h)))
    .map((h) => str({ unkid: h.unkid, code: h.code, amount: sales.filter((s) =>
      s.periodunkid === h.period && s.code === h.code).reduce((sum, s) => sum + s.amount, 0) }));
}

function saveCode(hbtype, q) {
  const unkid = hotblock.reduce((m, h) => Math.max(m, h.unkid), 0) + 1;
  hotblock.push({ unkid, hbtype, period: Number(q.period), dimension: Number(q.dimension),
    periodtype: Number(q.periodtype), code: q.code });
  return { Result: 'Success', data: codeList(hbtype, q) };
}

function deleteCode(hbtype, q) {
  const i = hotblock.findIndex((h) => String(h.unkid) === String(q.unkid) && (h.hbtype === 1) === (hbtype === 1));
  if (i < 0) return { Result: 'Not Found' };
  const [h] = hotblock.splice(i, 1);
  return { Result: 'Success', data: codeList(hbtype, h) };
}

// Adds a period from the form's fields, or updates period q.unkid; null when a field is missing.
function savePeriod(q, update) {
  if (!q.startdate || !q.enddate || !q.starttime || !q.endtime || !q.adminendtime) return null;
  const p = update ? period(q.unkid) : { unkid: periods.reduce((m, x) => Math.max(m, x.unkid), 0) + 1,
    luckyno: '', t1: '' };
  if (!p) return null;
  Object.assign(p, { dimensionunkid: Number(q.dimension), periodtype: Number(q.periodtype),
    description: q.description, startdate: q.startdate, enddate: q.enddate,
    starttime: q.startdate + ' ' + q.starttime, endtime: q.enddate + ' ' + q.endtime,
    adminendtime: q.enddate + ' ' + q.adminendtime, includetut: Number(q.chktut), isunlimit: Number(q.chksuspend) });
  if (!update) periods.push(p);
  return p;
}

const ok = (extra) => Object.assign({ Result: 'Success' }, extra);
const timesOf = (p) => ({ starttime: p.starttime, endtime: p.endtime, adminendtime: p.adminendtime });

const routes = {
  '/config/getPeriodData': (q) => {
    if (!user(q.userunkid)) return { Result: 'Unknown user' };
    const row = (dim) => { const p = latest(dim); return p ? [str({ status: isOpen(p) ? 0 : 1, unkid: p.unkid,
      starttime: p.starttime, adminendtime: p.adminendtime })] : []; };
    return ok({ ServerTime: secondOf(new Date()), D2AData: row(1), D2BData: row(2), D3Data: row(3),
      D32Data: row(4), D33Data: row(5) });
  },
  '/admin/updateLogoutStatus': (q) => (user(q.userunkid) ? ok() : { Result: 'Unknown user' }),
  '/period/getRecordForAn': (q) => {
    const p = period(q.unkid);
    if (!p) return { Result: 'Not Found' };
    return ok({ data: [str(Object.assign({ startdate: p.startdate, enddate: p.enddate, description: p.description,
      dimensionunkid: p.dimensionunkid, periodtype: p.periodtype, includetut: p.includetut,
      isunlimit: p.isunlimit }, timesOf(p)))] });
  },
  '/period/get2DInitInfoForAn': () => ok({ data: [1, 2].filter(latest).map((d) =>
    str(Object.assign({ dimension: d }, timesOf(latest(d))))) }),
  '/period/get3DInitInfoForAn': () => (latest(3) ? ok({ data: [str(Object.assign({ description: latest(3).description },
    timesOf(latest(3))))] }) : { Result: 'Not Found' }),
  '/period/save2DForAn': (q) => (q.operation === 'Add' && savePeriod(q, false) ? ok() : { Result: 'Not Saved' }),
  '/period/Save3DForAn': (q) => (savePeriod(q, q.operation === 'Update') ? ok() : { Result: 'Not Saved' }),
  '/admin/getModifiedListForCustomerForAn': (q) => ok({ Data: logRows(logsFor(Object.assign({}, q,
    { user: q.userunkid }), null)) }),
  '/admin/getLogListForAdminForAndroid': (q) => ok({ Data: logRows(logsFor(q, null)) }),
  '/admin/getLogListForAgentForAndroid': (q) => ok({ Data: logRows(logsFor(q, customersOf(q.agent))) }),
  '/admin/InitResultListFormForAndroid': () => ok({ Data: printgroups.map(str),
    UserData: users.filter((u) => u.usertype === 3).map((u) => str({ unkid: u.unkid, username: u.username })) }),
  '/admin/InitFormForAgentForAndroid': (q) => ok({ Data: printgroups.map(str),
    UserData: customersOf(q.agent || q.unkid).map((u) => str({ unkid: u.unkid, username: u.username })) }),
  '/lucky/getResultListForAn': (q) => ok({ Data: resultRows(q, (u) => String(q.user) === '0' ||
    String(u) === String(q.user), (d) => Number(q.type) === 0 || d === Number(q.type)) }),
  '/lucky/getResultListForAgentForAn': (q) => ok({ Data: resultRows(q, (u) => customersOf(q.agent)
    .some((c) => c.unkid === u) && (String(q.user) === '0' || String(u) === String(q.user)),
  (d) => Number(q.type) === 0 || d === Number(q.type)) }),
  '/lucky/getResultListForCustomerForAndroid': (q) => ok({ Data: resultRows(q,
    (u) => String(u) === String(q.userunkid), (d) => byCoding(q.dimension, d)) }),
  '/admin/getSalesListForAdminForAndroid': (q) => ok({ Data: salesRows(q, null) }),
  '/admin/getSalesListForAgentForAndroid': (q) => ok({ Data: salesRows(q, customersOf(q.agent)) }),
  '/admin/getRefListForAdminForAn': (q) => ok({ Data: codeList(q.hbtype, q) }),
  '/coderate/SaveForAndroid': (q) => saveCode(1, q),
  '/coderate/SaveForBlockAndroid': (q) => saveCode(2, q),
  '/coderate/DeleteForAndroid': (q) => deleteCode(1, q),
  '/coderate/DeleteBlockNumberForAndroid': (q) => deleteCode(2, q),
  '/ledger/getLedgerOverListForAn': (q) => {
    const p = period(q.period);
    if (!p || String(p.dimensionunkid) !== String(q.dimension)) return { Result: 'Not Found' };
    const sold = new Map();
    for (const s of sales.filter((x) => x.periodunkid === p.unkid)) sold.set(s.code, (sold.get(s.code) || 0) + s.amount);
    const limit = settings.limit[p.dimensionunkid];
    return ok({ Data: [...sold].filter(([, amount]) => amount > limit).sort()
      .map(([code, amount]) => str({ code, amount: amount - limit })) });
  },
};

function port() {
  if (process.argv[2]) return Number(process.argv[2]);
  const strings = fs.readFileSync(path.join(__dirname, '..', 'src', 'main', 'res', 'values', 'strings.xml'), 'utf8');
  return Number(/name="base_url">[^<]*:(\d+)</.exec(strings)[1]);
}

const server = http.createServer((req, res) => {
  let body = '';
  req.on('data', (c) => { body += c; });
  req.on('end', () => {
    const route = routes[req.url];
    let status = 200;
    let answer;
    try {
      answer = route ? route(JSON.parse(body || '{}')) : (status = 404, { Result: 'No such endpoint' });
    } catch (e) {
      status = 400;
      answer = { Result: 'Bad request: ' + e.message };
    }
    res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(answer));
  });
});
server.listen(port(), '127.0.0.1', () => console.log('backend stand-in on 127.0.0.1:' + server.address().port));
